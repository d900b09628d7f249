/*
 * The constructor stores the indicator, pager and refresh layout, found in the decor view or a
 * given root, into the activity's fields. It routes back-button taps through a debounced listener
 * to onBack. The back view is held only so that unbind can clear its listener; unbind nulls every
 * field and throws if it has already run.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.NoScrollViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds PointsDetailsActivity's tab indicator, pager, refresh layout and back button. unbind
 * releases them.
 */
public class PointsDetailsActivity_ViewBinding implements Unbinder {
  private PointsDetailsActivity target;

  private View backView;

  @UiThread
  public PointsDetailsActivity_ViewBinding(PointsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsDetailsActivity_ViewBinding(final PointsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all three views and the back button.
    target.mag = Utils.findRequiredViewAsType(source, R.id.pd_mag, "field 'mag'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.pd_vp, "field 'vp'", NoScrollViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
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
    PointsDetailsActivity target = this.target;
    // A second unbind is treated as a usage error and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mag = null;
    target.vp = null;
    target.refreshLayout = null;

    // Clearing the listener releases the anonymous listener that holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
