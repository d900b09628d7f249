/*
 * Connects a BrandAddActivity to its layout. The constructor finds the icon image and the name and
 * body text fields and stores them on the activity. It then sends clicks on the back view, the
 * icon row and the save button to onBack, onPhotoSel and onSaveBrand. Each clicked view is kept in
 * a field so unbind can remove its listener later.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class BrandAddActivity_ViewBinding implements Unbinder {
  private BrandAddActivity target;

  private View view2131296455;

  private View view2131296459;

  private View view2131296458;

  /**
   * Binds against the window's decor view, so the layout must already be set on the activity, or
   * the required lookups throw.
   */
  public BrandAddActivity_ViewBinding(BrandAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandAddActivity_ViewBinding(final BrandAddActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.add_brand_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.add_brand_name, "field 'name'", EditText.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.add_brand_body, "field 'body'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_brand_back, "method 'onBack'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_brand_icon_rl, "method 'onPhotoSel'");
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSel();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_brand_btn, "method 'onSaveBrand'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBrand();
      }
    });
  }

  @Override
  public void unbind() {
    BrandAddActivity target = this.target;
    // A null target marks the binding as released, so a second unbind call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.body = null;

    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
