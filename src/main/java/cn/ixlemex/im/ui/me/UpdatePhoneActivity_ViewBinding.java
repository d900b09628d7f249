/*
 * Wires UpdatePhoneActivity's six view fields and three click handlers to views found under a root
 * view. The one-argument constructor uses the window's decor view as that root. Clicks go through
 * debouncing listeners. unbind nulls every field and detaches every listener, and a second call
 * throws.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View oldBtnView;

  private View nextView;

  private View backView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // The decor view roots the whole window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.oldPhoneTv = Utils.findRequiredViewAsType(source, R.id.up_old_phone_tv, "field 'oldPhoneTv'", TextView.class);
    // The send-code view is both a bound field and a click target, so it is found once, cast for
    // the field and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.up_old_voce_tv, "field 'oldBtnTv' and method 'sendVerCode'");
    target.oldBtnTv = Utils.castView(view, R.id.up_old_voce_tv, "field 'oldBtnTv'", TextView.class);
    oldBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerCode();
      }
    });
    target.submitTxt = Utils.findRequiredViewAsType(source, R.id.up_next_tv, "field 'submitTxt'", TextView.class);
    target.oldCodeEt = Utils.findRequiredViewAsType(source, R.id.up_old_voce_et, "field 'oldCodeEt'", EditText.class);
    target.newPhoneEt = Utils.findRequiredViewAsType(source, R.id.up_new_phone_et, "field 'newPhoneEt'", EditText.class);
    target.newPhoneLl = Utils.findRequiredViewAsType(source, R.id.up_new_phone_ll, "field 'newPhoneLl'", LinearLayout.class);
    // The click for the next step is bound to the container with id up_next_ll, not to the
    // submitTxt label inside it, so taps anywhere on the container count.
    view = Utils.findRequiredView(source, R.id.up_next_ll, "method 'onNextSubmit'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.up_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind is caught here rather than
    // failing on already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPhoneTv = null;
    target.oldBtnTv = null;
    target.submitTxt = null;
    target.oldCodeEt = null;
    target.newPhoneEt = null;
    target.newPhoneLl = null;

    // Each stored view loses its listener, so none of them keeps the activity reachable after
    // unbinding.
    oldBtnView.setOnClickListener(null);
    oldBtnView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
