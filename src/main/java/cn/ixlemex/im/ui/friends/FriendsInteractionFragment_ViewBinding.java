/*
 * ButterKnife binding for FriendsInteractionFragment: the constructor finds the list, the refresh
 * layout and the empty view by id and writes them into the fragment's fields. It throws when an id
 * is missing or the view has a different type. unbind clears those fields along with its own
 * target.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FriendsInteractionFragment_ViewBinding implements Unbinder {
  private FriendsInteractionFragment target;

  @UiThread
  public FriendsInteractionFragment_ViewBinding(FriendsInteractionFragment target, View source) {
    this.target = target;

    // All three ids must exist in the inflated layout, since each lookup is required.
    target.srv = Utils.findRequiredViewAsType(source, R.id.friends_interaction_srv, "field 'srv'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.friends_interaction_srl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.friends_interaction_empty, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsInteractionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw IllegalStateException at the check
    // above.
    this.target = null;

    target.srv = null;
    target.smartRefreshLayout = null;
    target.emptyLl = null;
  }
}
