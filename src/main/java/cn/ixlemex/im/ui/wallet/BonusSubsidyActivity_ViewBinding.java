/*
 * Binds BonusSubsidyActivity's list, refresh layout, text and image fields and its empty-list
 * layout by id from a root view. It also attaches debounced click listeners for back and select.
 * Each lookup must find a view of the right type, so a layout missing one of these ids fails at
 * bind time. unbind reverses all of this once, clearing both the fields and the listeners.
 */
package cn.ixlemex.im.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.EmptyListLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class BonusSubsidyActivity_ViewBinding implements Unbinder {
    private BonusSubsidyActivity target;

    private View view7f0900c5;

    private View view7f0900ce;

    public BonusSubsidyActivity_ViewBinding(BonusSubsidyActivity target) {
        // The decor view is only available as a root after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public BonusSubsidyActivity_ViewBinding(final BonusSubsidyActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws, naming the field in the message, if the id is absent
        // or the view has a different type.
        target.srlv = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_srlv, "field 'srlv'", SwipeRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_title, "field 'titleTv'", TextView.class);
        target.coinIv = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_coin, "field 'coinIv'", ImageView.class);
        target.sizeTv = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_page, "field 'sizeTv'", TextView.class);
        target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_page_size, "field 'totalAmountTv'", TextView.class);
        target.srfl = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_srfl, "field 'srfl'", SmartRefreshLayout.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_select_desc, "field 'descTv'", TextView.class);
        target.mEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.bonus_subsidy_empty, "field 'mEmptyListLayout'", EmptyListLayout.class);
        // The back and select views get only listeners and no activity field, so they are kept
        // here for unbind to detach.
        view = Utils.findRequiredView(source, R.id.bonus_subsidy_back, "method 'onBack'");
        view7f0900c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        // A click on the select view calls the activity's onSelectClick, and rapid repeat clicks
        // are dropped.
        view = Utils.findRequiredView(source, R.id.bonus_subsidy_select, "method 'onSelectClick'");
        view7f0900ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClick();
            }
        });
    }

    @Override
    public void unbind() {
        BonusSubsidyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing makes unbind one-shot, and a later call throws above.
        this.target = null;

        target.srlv = null;
        target.titleTv = null;
        target.coinIv = null;
        target.sizeTv = null;
        target.totalAmountTv = null;
        target.srfl = null;
        target.descTv = null;
        target.mEmptyListLayout = null;

        // Removing the listeners breaks their link to the released activity.
        view7f0900c5.setOnClickListener(null);
        view7f0900c5 = null;
        view7f0900ce.setOnClickListener(null);
        view7f0900ce = null;
    }
}
