/*
 * Wires UpdateNicknameActivity's views and click handlers to views found under a root view. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls the activity's
 * fields and removes the click listeners, and it may run only once.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class UpdateNicknameActivity_ViewBinding implements Unbinder {
  private UpdateNicknameActivity target;

  private View closeView;

  private View backView;

  private View saveView;

  public UpdateNicknameActivity_ViewBinding(UpdateNicknameActivity target) {
    // The decor view is the top of the activity's window hierarchy, so all layout ids can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateNicknameActivity_ViewBinding(final UpdateNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.update_nickname_name, "field 'name'", EditText.class);
    // One view serves both the close field and the onTextClose click handler, so it is fetched
    // generically and then cast.
    view = Utils.findRequiredView(source, R.id.update_nickname_close, "field 'close' and method 'onTextClose'");
    target.close = Utils.castView(view, R.id.update_nickname_close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_nickname_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_nickname_btn, "method 'onSave'");
    saveView = view;
    // Debouncing here also keeps a fast double tap on save from sending two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.close = null;

    // Listeners are removed so the views no longer hold a reference back to the activity after
    // unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
