/*
 * Finds the fragment's recycler view and empty-state layout under the given root and stores them
 * on the fragment. unbind clears both references and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BuyPostFragment_ViewBinding implements Unbinder {
  private BuyPostFragment target;

  public BuyPostFragment_ViewBinding(BuyPostFragment target, View source) {
    this.target = target;

    target.srv = Utils.findRequiredViewAsType(source, R.id.buy_post_srv, "field 'srv'", SwipeRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.buy_post_empty, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuyPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srv = null;
    target.emptyLl = null;
  }
}
