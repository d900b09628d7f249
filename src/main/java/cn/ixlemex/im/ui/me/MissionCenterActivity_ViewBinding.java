/*
 * The constructor finds the list and the back view inside a source view, by default the activity's
 * decor view, and fails if either is missing. It keeps the back view so that unbind can detach its
 * listener. unbind may run only once and throws on a second call.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

/**
 * Binds MissionCenterActivity's task list and its back button. unbind releases both.
 */
public class MissionCenterActivity_ViewBinding implements Unbinder {
  private MissionCenterActivity target;

  private View backView;

  @UiThread
  public MissionCenterActivity_ViewBinding(MissionCenterActivity target) {
    // The whole window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionCenterActivity_ViewBinding(final MissionCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a RecyclerView; the quoted text names the
    // field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.mission_center_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mission_back, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onBack once.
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
    MissionCenterActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Detaching the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
