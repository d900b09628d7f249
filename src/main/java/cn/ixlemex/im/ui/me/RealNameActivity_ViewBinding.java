/*
 * Wires RealNameActivity's annotated fields and click handlers to views found under a given root,
 * and undoes that wiring in unbind. The one-argument constructor uses the window's decor view as
 * the root. Each lookup fails if the view is missing or has the wrong type, and the quoted field
 * or method name appears in the error message.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View view7f0903dc;

  private View view7f0903e0;

  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.realRrontImg = Utils.findRequiredViewAsType(source, R.id.real_front_img, "field 'realRrontImg'", ImageView.class);
    target.realReversePhoto = Utils.findRequiredViewAsType(source, R.id.real_reverse_photo_img, "field 'realReversePhoto'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'name'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.real_num, "field 'num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.real_name_back, "method 'onBack'");
    view7f0903dc = view;
    // The debouncing listener ignores rapid repeat taps before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.real_submit, "method 'realSubmit'");
    view7f0903e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realRrontImg = null;
    target.realReversePhoto = null;
    target.name = null;
    target.num = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
    view7f0903e0.setOnClickListener(null);
    view7f0903e0 = null;
  }
}
