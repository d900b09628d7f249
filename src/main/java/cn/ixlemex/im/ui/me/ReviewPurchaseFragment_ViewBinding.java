/*
 * Connects ReviewPurchaseFragment to its layout: the constructor looks up the refresh layout, the
 * list and the empty view by id and stores them in the fragment's fields, and unbind clears them
 * again.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ReviewPurchaseFragment_ViewBinding implements Unbinder {
  private ReviewPurchaseFragment target;

  public ReviewPurchaseFragment_ViewBinding(ReviewPurchaseFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.review_supply_srl, "field 'srl'", SmartRefreshLayout.class);
    target.srv = Utils.findRequiredViewAsType(source, R.id.review_supply_srv, "field 'srv'", SwipeRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.review_supply_empty, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReviewPurchaseFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.srv = null;
    target.emptyLl = null;
  }
}
