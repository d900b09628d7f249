/*
 * Binds a FindSearcActivity to its views. The search box, refresh layout, list and empty-state
 * frame go into the activity's fields, and the back button calls onBack. The one-argument
 * constructor uses the window's decor view as the search root. unbind nulls those fields and
 * detaches the back listener, and throws if the bindings were already cleared.
 */
package cn.ixlemex.im.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindSearcActivity_ViewBinding implements Unbinder {
  private FindSearcActivity target;

  private View backView;

  @UiThread
  public FindSearcActivity_ViewBinding(FindSearcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSearcActivity_ViewBinding(final FindSearcActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.find_search_et, "field 'searchEt'", EditText.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.find_searc_srl, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.find_searc_rv, "field 'rv'", RecyclerView.class);
    target.emptyFl = Utils.findRequiredViewAsType(source, R.id.find_searc_fl, "field 'emptyFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.find_search_back, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener drops repeat clicks delivered before its posted re-enable runs, so
    // a quick double tap does not call onBack twice.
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
    FindSearcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the check above.
    this.target = null;

    target.searchEt = null;
    target.srl = null;
    target.rv = null;
    target.emptyFl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
