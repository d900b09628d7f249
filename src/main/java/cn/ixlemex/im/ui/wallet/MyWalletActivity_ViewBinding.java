/*
 * Binds MyWalletActivity's list, four amount TextViews and empty layout by id, and attaches
 * debounced click listeners to six views. Each listener calls one handler on the activity. Each
 * clickable view is kept in its own field so that unbind can detach exactly the listeners it set.
 * Any missing id or wrong view type makes binding fail at once. unbind can run only once, because
 * it nulls target before clearing fields and listeners.
 */
package cn.ixlemex.im.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.EmptyListLayout;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    private View view7f09033e;

    private View view7f090346;

    private View view7f090348;

    private View view7f090344;

    private View view7f090349;

    private View view7f09033c;

    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        // The decor view is the root here, so the content view must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // These six lookups fill the activity's fields, and each one throws if its id is missing
        // or has the wrong type.
        target.srlv = Utils.findRequiredViewAsType(source, R.id.my_wallet_srlv, "field 'srlv'", SwipeRecyclerView.class);
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_balance, "field 'balanceTv'", TextView.class);
        target.bonusTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_bonus_tv, "field 'bonusTv'", TextView.class);
        target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_subsidy_tv, "field 'subsidyTv'", TextView.class);
        target.withdrawalTv = Utils.findRequiredViewAsType(source, R.id.my_wallet_withdrawal_tv, "field 'withdrawalTv'", TextView.class);
        target.mEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.my_wallet_empty, "field 'mEmptyListLayout'", EmptyListLayout.class);
        // The bonus tile routes to the record screen with type 1.
        view = Utils.findRequiredView(source, R.id.my_wallet_bonus, "method 'onBonus'");
        view7f09033e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBonus();
            }
        });
        // The subsidy tile routes to the record screen with type 2.
        view = Utils.findRequiredView(source, R.id.my_wallet_subsidy, "method 'onSubsidy'");
        view7f090346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubsidy();
            }
        });
        // The withdrawal tile routes to the record screen with type 3.
        view = Utils.findRequiredView(source, R.id.my_wallet_withdrawal, "method 'onWithdrawal'");
        view7f090348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawal();
            }
        });
        // The "more" view calls onMore, which opens the same type 3 record screen as the
        // withdrawal tile.
        view = Utils.findRequiredView(source, R.id.my_wallet_more, "method 'onMore'");
        view7f090344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMore();
            }
        });
        // The withdraw button calls onToWithdrawal, which hands over the wallet loaded last.
        view = Utils.findRequiredView(source, R.id.my_wallet_withdrawal_btn, "method 'onToWithdrawal'");
        view7f090349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToWithdrawal();
            }
        });
        // The back view calls onBack, which finishes the activity.
        view = Utils.findRequiredView(source, R.id.my_wallet_back, "method 'onBack'");
        view7f09033c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns any second unbind call into the IllegalStateException above.
        this.target = null;

        // The activity's view fields are cleared so they no longer point at views after unbinding.
        target.srlv = null;
        target.balanceTv = null;
        target.bonusTv = null;
        target.subsidyTv = null;
        target.withdrawalTv = null;
        target.mEmptyListLayout = null;

        // All six listeners are removed, each followed by nulling the field that held its view.
        view7f09033e.setOnClickListener(null);
        view7f09033e = null;
        view7f090346.setOnClickListener(null);
        view7f090346 = null;
        view7f090348.setOnClickListener(null);
        view7f090348 = null;
        view7f090344.setOnClickListener(null);
        view7f090344 = null;
        view7f090349.setOnClickListener(null);
        view7f090349 = null;
        view7f09033c.setOnClickListener(null);
        view7f09033c = null;
    }
}
