/*
 * Looks up the swipe-capable recycler view and the empty-state layout of a SupplyPostFragment
 * under a given root view and stores them in the fragment's fields. unbind releases both
 * references.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SupplyPostFragment_ViewBinding implements Unbinder {
  private SupplyPostFragment target;

  public SupplyPostFragment_ViewBinding(SupplyPostFragment target, View source) {
    this.target = target;

    target.srv = Utils.findRequiredViewAsType(source, R.id.supply_post_srv, "field 'srv'", SwipeRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.supply_post_empty, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupplyPostFragment target = this.target;
    // Bindings can be cleared only once, because target is nulled first. A second unbind call
    // throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srv = null;
    target.emptyLl = null;
  }
}
