/*
 * Connects BrowseWebviewActivity to its layout. The constructor finds the WebView and title by id,
 * stores them in the activity's fields, and attaches a debounced click listener to the back view
 * that calls onBack. unbind undoes all of this once, clearing the fields and the listener.
 */
package cn.ixlemex.im.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class BrowseWebviewActivity_ViewBinding implements Unbinder {
  private BrowseWebviewActivity target;

  private View view7f0900ec;

  @UiThread
  public BrowseWebviewActivity_ViewBinding(BrowseWebviewActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseWebviewActivity_ViewBinding(final BrowseWebviewActivity target, View source) {
    this.target = target;

    View view;
    target.wv = Utils.findRequiredViewAsType(source, R.id.bw_wv, "field 'wv'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bw_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bw_back, "method 'onBack'");
    // Kept so unbind can remove the listener.
    view7f0900ec = view;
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
    BrowseWebviewActivity target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.title = null;

    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
  }
}
