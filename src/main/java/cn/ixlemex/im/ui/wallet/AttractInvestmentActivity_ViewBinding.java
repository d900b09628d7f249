/*
 * Binds AttractInvestmentActivity's banner, arrow and submit fields and its two click handlers by
 * looking up ids in a root view. The views that get listeners are kept in fields so that unbind
 * can detach them and clear the activity's fields.
 */
package cn.ixlemex.im.ui.wallet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.youth.banner.Banner;

public class AttractInvestmentActivity_ViewBinding implements Unbinder {
    private AttractInvestmentActivity target;

    private View view7f0900a1;

    private View view7f09009d;

    public AttractInvestmentActivity_ViewBinding(AttractInvestmentActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public AttractInvestmentActivity_ViewBinding(final AttractInvestmentActivity target, View source) {
        this.target = target;

        View view;
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.attract_investment_banner, "field 'mBanner'", Banner.class);
        target.downIv = Utils.findRequiredViewAsType(source, R.id.attract_investment_down_iv, "field 'downIv'", ImageView.class);
        // The submit view is found once, then used both for the submitIv field and for the
        // onSubmit listener.
        view = Utils.findRequiredView(source, R.id.attract_investment_submit, "field 'submitIv' and method 'onSubmit'");
        target.submitIv = Utils.castView(view, R.id.attract_investment_submit, "field 'submitIv'", ImageView.class);
        view7f0900a1 = view;
        // The debouncing listener ignores a rapid repeat click and forwards the click to the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.attract_investment_back, "method 'onBack'");
        view7f09009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        AttractInvestmentActivity target = this.target;
        // target is nulled at the next step, so a second unbind call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBanner = null;
        target.downIv = null;
        target.submitIv = null;

        // Clearing the listeners drops the anonymous classes, which still hold the activity.
        view7f0900a1.setOnClickListener(null);
        view7f0900a1 = null;
        view7f09009d.setOnClickListener(null);
        view7f09009d = null;
    }
}
