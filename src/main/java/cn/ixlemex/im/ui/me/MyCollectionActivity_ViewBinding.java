/*
 * Connects MyCollectionActivity to its layout: the constructor finds the tab strip, pager and
 * title by id in the given root view and casts them to their field types. It also sets a click
 * listener on the back button that calls onBack. unbind clears the fields and removes the
 * listener; a second call throws.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View view7f09011d;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mic = Utils.findRequiredViewAsType(source, R.id.collect_mag, "field 'mic'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.collect_vp, "field 'vp'", NoScrollViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_back, "method 'onBack'");
    view7f09011d = view;
    // Butter Knife's debouncing listener drops further clicks until the first click's reset runs,
    // so one quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Clearing target first marks the binding as used, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mic = null;
    target.vp = null;
    target.title = null;

    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
