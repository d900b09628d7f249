/*
 * Attaches the fragment's RecyclerView field from the given view and releases it on unbind. The
 * stored target is cleared on the first unbind, so a later call fails.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

/**
 * Binds SearchFriendsListFragment's list to its field. unbind releases it.
 */
public class SearchFriendsListFragment_ViewBinding implements Unbinder {
  private SearchFriendsListFragment target;

  @UiThread
  public SearchFriendsListFragment_ViewBinding(SearchFriendsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'rv', when the view with this id is absent or of
    // the wrong type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.search_friends_list_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendsListFragment target = this.target;
    // Guards against a repeated unbind, since the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
