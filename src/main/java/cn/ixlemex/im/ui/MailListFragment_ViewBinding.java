/*
 * Binds MailListFragment's selector RecyclerView and sends the search button's clicks to onSearch,
 * keeping that button so unbind can detach the listener and clear the field.
 */
package cn.ixlemex.im.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class MailListFragment_ViewBinding implements Unbinder {
  private MailListFragment target;

  private View view7fc;

  public MailListFragment_ViewBinding(final MailListFragment target, View source) {
    this.target = target;

    View view;
    target.selRv = Utils.findRequiredViewAsType(source, R.id.mail_list_sel_rv, "field 'selRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mail_list_sel_search, "method 'onSearch'");
    view7fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    MailListFragment target = this.target;
    // Called from onDestroyView; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selRv = null;

    view7fc.setOnClickListener(null);
    view7fc = null;
  }
}
