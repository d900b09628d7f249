/*
 * Connects ComplaintActivity to its layout. It finds the two choice layouts and the content and
 * mobile inputs, and assigns them to the activity's fields. It then hooks four clickable views to
 * onComplaintSel, onProposalSel, submit and onBack. The clicked views are held in fields so unbind
 * can remove their listeners. unbind also nulls the activity's fields and throws if run a second
 * time.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.SingleChoiceLayout;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  private View view2131296550;

  private View view2131297198;

  private View view2131297199;

  private View view2131296549;

  /**
   * The one-argument form binds against the window's decor view, so the content view must already
   * be set, or the required lookups throw.
   */
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so a layout change shows up at bind time rather than as a later null.
    target.complaint = Utils.findRequiredViewAsType(source, R.id.complaint, "field 'complaint'", SingleChoiceLayout.class);
    target.proposal = Utils.findRequiredViewAsType(source, R.id.proposal, "field 'proposal'", SingleChoiceLayout.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.proposal_content, "field 'contentEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.proposal_mobile, "field 'mobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.complaint_sel, "method 'onComplaintSel'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplaintSel();
      }
    });
    view = Utils.findRequiredView(source, R.id.proposal_sel, "method 'onProposalSel'");
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProposalSel();
      }
    });
    view = Utils.findRequiredView(source, R.id.proposal_submit, "method 'submit'");
    view2131297199 = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread has
    // processed the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_back, "method 'onBack'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // Clearing target first marks the binding as released. The activity fields and listeners are
    // dropped afterwards so none of them keeps a reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complaint = null;
    target.proposal = null;
    target.contentEt = null;
    target.mobileEt = null;

    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
  }
}
