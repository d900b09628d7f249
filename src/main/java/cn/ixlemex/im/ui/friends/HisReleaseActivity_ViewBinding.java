/*
 * Binds HisReleaseActivity's tab indicator and pager, and wires the back button to onBack, undoing
 * all of it on unbind.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HisReleaseActivity_ViewBinding implements Unbinder {
  private HisReleaseActivity target;

  private View backView;

  @UiThread
  public HisReleaseActivity_ViewBinding(HisReleaseActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisReleaseActivity_ViewBinding(final HisReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mic = Utils.findRequiredViewAsType(source, R.id.his_release_mag, "field 'mic'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.his_release_vp, "field 'vp'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.his_release_back, "method 'onBack'");
    // Kept so unbind can remove the listener.
    backView = view;
    // ButterKnife's debouncing listener ignores taps that come before it is re-enabled on the main
    // thread, so a fast double tap calls onBack once.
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
    HisReleaseActivity target = this.target;
    // Throws if unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mic = null;
    target.vp = null;

    // Removes the click listener so the back view no longer calls into the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
