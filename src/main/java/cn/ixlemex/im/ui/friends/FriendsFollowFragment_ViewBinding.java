/*
 * ButterKnife binding for FriendsFollowFragment: it looks up the list and the empty view by id and
 * writes them into the fragment's fields, failing if either is missing or has the wrong type.
 * unbind sets both fields to null.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FriendsFollowFragment_ViewBinding implements Unbinder {
  private FriendsFollowFragment target;

  @UiThread
  public FriendsFollowFragment_ViewBinding(FriendsFollowFragment target, View source) {
    this.target = target;

    target.srv = Utils.findRequiredViewAsType(source, R.id.friends_follow_srv, "field 'srv'", SwipeRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.friends_follow_empty, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFollowFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srv = null;
    target.emptyLl = null;
  }
}
