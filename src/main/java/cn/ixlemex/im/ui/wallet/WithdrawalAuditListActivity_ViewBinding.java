/*
 * Binds a WithdrawalAuditListActivity's views. The constructor assigns the refresh layout, the
 * SwipeRecyclerView, two TextViews and the empty-state layout by id from a root view. It then
 * sends clicks on the back and date-select views to onBack and onSelectClick. unbind nulls those
 * five fields and removes both listeners, and it throws if called again.
 */
package cn.ixlemex.im.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.EmptyListLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WithdrawalAuditListActivity_ViewBinding implements Unbinder {
  private WithdrawalAuditListActivity target;

  private View view7f0802fd;

  private View view7f080300;

  @UiThread
  public WithdrawalAuditListActivity_ViewBinding(WithdrawalAuditListActivity target) {
    // This form binds against the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAuditListActivity_ViewBinding(final WithdrawalAuditListActivity target,
      View source) {
    this.target = target;

    View view;
    // These fields must be assigned before the activity's initView runs, because initView uses
    // srfl and srlv right away.
    target.srfl = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_list_srfl, "field 'srfl'", SmartRefreshLayout.class);
    target.srlv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_list_srv, "field 'srlv'", SwipeRecyclerView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_list_price, "field 'priceTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_list_desc, "field 'descTv'", TextView.class);
    target.mEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_list_empty, "field 'mEmptyListLayout'", EmptyListLayout.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_audit_list_back, "method 'onBack'");
    view7f0802fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_audit_list_select_date, "method 'onSelectClick'");
    view7f080300 = view;
    // Through the debouncing listener, a quick double tap opens the filter sheet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalAuditListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of using
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srfl = null;
    target.srlv = null;
    target.priceTv = null;
    target.descTv = null;
    target.mEmptyListLayout = null;

    // The listeners capture the activity, so removing them lets the views outlive it without
    // keeping it reachable.
    view7f0802fd.setOnClickListener(null);
    view7f0802fd = null;
    view7f080300.setOnClickListener(null);
    view7f080300 = null;
  }
}
