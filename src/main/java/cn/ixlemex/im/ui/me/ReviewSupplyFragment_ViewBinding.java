/*
 * Connects ReviewSupplyFragment to its layout: the constructor finds the refresh layout, the list
 * and the empty view by id and writes them into the fragment, and unbind sets those fields back to
 * null.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ReviewSupplyFragment_ViewBinding implements Unbinder {
  private ReviewSupplyFragment target;

  public ReviewSupplyFragment_ViewBinding(ReviewSupplyFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.review_supply_srl, "field 'srl'", SmartRefreshLayout.class);
    target.srv = Utils.findRequiredViewAsType(source, R.id.review_supply_srv, "field 'srv'", SwipeRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.review_supply_empty, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReviewSupplyFragment target = this.target;
    // target is cleared on the first unbind, so calling it twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.srv = null;
    target.emptyLl = null;
  }
}
