/*
 * Connects VipPurchaseRecordsActivity's bound fields and its back-view click to views found under
 * a root view, and undoes this in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. unbind clears the fields and the click listener, and it may run only
 * once.
 */
package cn.ixlemex.im.ui.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.EmptyListLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class VipPurchaseRecordsActivity_ViewBinding implements Unbinder {
    private VipPurchaseRecordsActivity target;

    /**
     * Holds the back view so unbind can remove the click listener it was given.
     */
    private View view7f090507;

    public VipPurchaseRecordsActivity_ViewBinding(VipPurchaseRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipPurchaseRecordsActivity_ViewBinding(final VipPurchaseRecordsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field in its message, if the id is missing under source
        // or the view is of the wrong type.
        target.srv = Utils.findRequiredViewAsType(source, R.id.vip_purchase_records_srv, "field 'srv'", SwipeRecyclerView.class);
        target.srfl = Utils.findRequiredViewAsType(source, R.id.vip_purchase_records_srfl, "field 'srfl'", SmartRefreshLayout.class);
        target.mEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.vip_purchase_records_empty, "field 'mEmptyListLayout'", EmptyListLayout.class);
        view = Utils.findRequiredView(source, R.id.vip_purchase_records_back, "method 'onBack'");
        view7f090507 = view;
        // The debouncing listener filters out rapid repeat clicks before doClick forwards to
        // onBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        VipPurchaseRecordsActivity target = this.target;
        // target is nulled by the first unbind, so a second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srv = null;
        target.srfl = null;
        target.mEmptyListLayout = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view7f090507.setOnClickListener(null);
        view7f090507 = null;
    }
}
