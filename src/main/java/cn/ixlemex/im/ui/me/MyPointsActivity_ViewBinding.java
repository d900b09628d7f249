/*
 * Connects MyPointsActivity to its layout: the constructor finds the points text, the day list and
 * the sign-in button by id in the given root view. It sets click listeners on four views that call
 * goToQd, onJfgz, onDetailed and onBack. unbind clears the three fields, removes all four
 * listeners and throws if called a second time.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class MyPointsActivity_ViewBinding implements Unbinder {
  private MyPointsActivity target;

  /**
   * Each of these four fields keeps one clicked view so unbind can remove its listener.
   */
  private View view7f09032a;

  private View view7f0902fc;

  private View view7f0902fd;

  private View view7f0902fb;

  /**
   * Uses the window's decor view as the root in which all ids are searched.
   */
  public MyPointsActivity_ViewBinding(MyPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
    this.target = target;

    View view;
    target.qdRv = Utils.findRequiredViewAsType(source, R.id.my_ps_qd_rv, "field 'qdRv'", RecyclerView.class);
    // One view serves as both the qd field and the goToQd click target. castView checks that it is
    // a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.my_jf_qd_btn, "field 'qd' and method 'goToQd'");
    target.qd = Utils.castView(view, R.id.my_jf_qd_btn, "field 'qd'", LinearLayout.class);
    view7f09032a = view;
    // Butter Knife's debouncing listener drops further clicks until the first click's reset runs,
    // so a fast double tap starts one sign-in request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToQd();
      }
    });
    target.jfNum = Utils.findRequiredViewAsType(source, R.id.my_jf_num, "field 'jfNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mp_jfgz, "method 'onJfgz'");
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJfgz();
      }
    });
    view = Utils.findRequiredView(source, R.id.mp_mx_ll, "method 'onDetailed'");
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailed();
      }
    });
    view = Utils.findRequiredView(source, R.id.mp_back, "method 'onBack'");
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyPointsActivity target = this.target;
    // Clearing target first marks the binding as used, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views when the screen is torn down.
    target.qdRv = null;
    target.qd = null;
    target.jfNum = null;

    // Removing each listener drops its reference to the activity.
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
  }
}
