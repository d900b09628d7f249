/*
 * Connects MyShareActivity to its layout: the constructor finds the banner by id in the given root
 * view and sets click listeners on four views that call onBack, weiXinShare, weiXinSharePy and
 * savePhoto. unbind clears the banner field, removes all four listeners and throws if called a
 * second time.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.youth.banner.Banner;

public class MyShareActivity_ViewBinding implements Unbinder {
  private MyShareActivity target;

  /**
   * Each of these four fields keeps one clicked view so unbind can remove its listener.
   */
  private View view7f090335;

  private View view7f09033a;

  private View view7f09033b;

  private View view7f090339;

  /**
   * Uses the window's decor view as the root in which all ids are searched.
   */
  public MyShareActivity_ViewBinding(MyShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.my_share_banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.my_share_back, "method 'onBack'");
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share_weixin, "method 'weiXinShare'");
    view7f09033a = view;
    // Butter Knife's debouncing listener drops further clicks until the first click's reset runs,
    // so a fast double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiXinShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share_weixin_py, "method 'weiXinSharePy'");
    view7f09033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiXinSharePy();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share_save, "method 'savePhoto'");
    view7f090339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    MyShareActivity target = this.target;
    // Clearing target first marks the binding as used, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;

    // Removing each listener drops its reference to the activity.
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f09033b.setOnClickListener(null);
    view7f09033b = null;
    view7f090339.setOnClickListener(null);
    view7f090339 = null;
  }
}
