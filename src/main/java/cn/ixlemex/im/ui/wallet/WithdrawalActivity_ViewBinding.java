/*
 * Binds a WithdrawalActivity's views. The constructor looks up three EditText fields and one
 * TextView by id under a root view, then sends clicks on the back and submit views to onBack and
 * onSubmit. unbind undoes this by nulling the activity's fields and detaching both listeners.
 * unbind can run only once, because a second call finds target null and throws.
 */
package cn.ixlemex.im.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null here means the bindings have
   * already been released.
   */
  private WithdrawalActivity target;

  private View view7f080172;

  private View view7f080174;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // This form searches the window's decor view, so the activity's layout must already be set
    // when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.withdrawal_account, "field 'accountEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.withdrawal_name, "field 'nameEt'", EditText.class);
    target.balanceEt = Utils.findRequiredViewAsType(source, R.id.withdrawal_balance, "field 'balanceEt'", EditText.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_show_balance, "field 'balanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdrawal_back, "method 'onBack'");
    view7f080172 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so one
    // tap reaches onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_submit, "method 'onSubmit'");
    view7f080174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.nameEt = null;
    target.balanceEt = null;
    target.balanceTv = null;

    // Removing the listeners frees the views from the anonymous listeners, which capture the
    // activity.
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
    view7f080174.setOnClickListener(null);
    view7f080174 = null;
  }
}
