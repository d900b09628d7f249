/*
 * Binds HisSupplyPostFragment's refresh layout, list and empty view from its inflated view, and
 * nulls them on unbind.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HisSupplyPostFragment_ViewBinding implements Unbinder {
  private HisSupplyPostFragment target;

  @UiThread
  public HisSupplyPostFragment_ViewBinding(HisSupplyPostFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if an id is absent from the layout or has a different view type.
    target.srl = Utils.findRequiredViewAsType(source, R.id.his_post_srl, "field 'srl'", SmartRefreshLayout.class);
    target.srv = Utils.findRequiredViewAsType(source, R.id.his_post_srv, "field 'srv'", SwipeRecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.his_post_empty, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    HisSupplyPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so they must not be touched until binding
    // runs again.
    target.srl = null;
    target.srv = null;
    target.emptyLl = null;
  }
}
