/*
 * Connects a FindFragments instance to views under a given root. The constructor puts the city
 * text view and the empty-state layout into the target's fields, and routes clicks on the city
 * view to selectAddress and clicks on the search row to onSearch. unbind reverses this once: it
 * nulls the fields and detaches both listeners, and a second call throws.
 */
package cn.ixlemex.im.ui.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class FindFragments_ViewBinding implements Unbinder {
  private FindFragments target;

  private View cityView;

  private View searchView;

  @UiThread
  public FindFragments_ViewBinding(final FindFragments target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.find_city, "field 'city' and method 'selectAddress'");
    target.city = Utils.castView(view, R.id.find_city, "field 'city'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.find_empty, "field 'emptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.find_search_ll, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail the check above.
    this.target = null;

    target.city = null;
    target.emptyLl = null;

    cityView.setOnClickListener(null);
    cityView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
