/*
 * Binding for a fragment with no decor-view constructor: the caller passes the fragment's inflated
 * root as source, and unbind clears the list field, throwing on a second call.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

/**
 * Binds PointsDetailsFragment's record list to its field. unbind releases it.
 */
public class PointsDetailsFragment_ViewBinding implements Unbinder {
  private PointsDetailsFragment target;

  @UiThread
  public PointsDetailsFragment_ViewBinding(PointsDetailsFragment target, View source) {
    this.target = target;

    // Throws if the root has no fpd_rv or that view is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.fpd_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
