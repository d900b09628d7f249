/*
 * Binds a ReportActivity to its layout. The list, the body text field and the lyTv text view go
 * into the activity's fields, and three clickable views call onBack, selReason and submit. Binding
 * requires every id to exist under the search root, which is the decor view when only the activity
 * is passed. unbind nulls the three fields and detaches all three listeners, and it can run only
 * once.
 */
package cn.ixlemex.im.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View backView;

  private View selectReasonView;

  private View submitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.report_rv, "field 'rv'", RecyclerView.class);
    target.bodyEt = Utils.findRequiredViewAsType(source, R.id.report_et, "field 'bodyEt'", EditText.class);
    target.lyTv = Utils.findRequiredViewAsType(source, R.id.report_input_ly, "field 'lyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_select_ll, "method 'selReason'");
    selectReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selReason();
      }
    });
    // Each click view is kept in a field only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.report_submit_tv, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, since target is now null.
    this.target = null;

    target.rv = null;
    target.bodyEt = null;
    target.lyTv = null;

    backView.setOnClickListener(null);
    backView = null;
    selectReasonView.setOnClickListener(null);
    selectReasonView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
