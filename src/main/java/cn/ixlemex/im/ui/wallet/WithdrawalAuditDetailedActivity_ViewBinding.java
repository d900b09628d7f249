/*
 * Binds a WithdrawalAuditDetailedActivity's views. The constructor assigns the activity's eight
 * TextView fields by id from a root view. It then routes clicks on the close, submit and back
 * views to onCloseListener, onSubmitListener and onBack. unbind nulls those fields and removes the
 * three listeners. A second call to unbind throws, because target is already null.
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

public class WithdrawalAuditDetailedActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared, and unbind uses that state to refuse to run twice.
   */
  private WithdrawalAuditDetailedActivity target;

  private View view7f0802f8;

  private View view7f0802fe;

  private View view7f080301;

  @UiThread
  public WithdrawalAuditDetailedActivity_ViewBinding(WithdrawalAuditDetailedActivity target) {
    // This form binds against the window's decor view, so the activity must have set its content
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAuditDetailedActivity_ViewBinding(final WithdrawalAuditDetailedActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView makes this lookup throw, and the quoted field
    // name identifies which binding failed.
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_balance, "field 'balanceTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_account, "field 'accountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_name, "field 'nameTv'", TextView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_nickname, "field 'nicknameTv'", TextView.class);
    target.jyNumberTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_jyNumber, "field 'jyNumberTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_phone, "field 'phoneTv'", TextView.class);
    target.promotionBonusTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_promotionBonus, "field 'promotionBonusTv'", TextView.class);
    target.agencySubsidyTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_audit_detailed_agencySubsidy, "field 'agencySubsidyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_audit_detailed_close, "method 'onCloseListener'");
    view7f0802f8 = view;
    // Close and submit both send a review request. The debouncing listener keeps quick repeated
    // taps from calling the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_audit_detailed_submit, "method 'onSubmitListener'");
    view7f0802fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_audit_detailed_back, "method 'onBack'");
    view7f080301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalAuditDetailedActivity target = this.target;
    // target is copied to a local and cleared before the fields are nulled, so any later unbind
    // call hits the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTv = null;
    target.accountTv = null;
    target.nameTv = null;
    target.nicknameTv = null;
    target.jyNumberTv = null;
    target.phoneTv = null;
    target.promotionBonusTv = null;
    target.agencySubsidyTv = null;

    // Each listener captures the activity, so removing the listeners drops the views' references
    // to it.
    view7f0802f8.setOnClickListener(null);
    view7f0802f8 = null;
    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
    view7f080301.setOnClickListener(null);
    view7f080301 = null;
  }
}
