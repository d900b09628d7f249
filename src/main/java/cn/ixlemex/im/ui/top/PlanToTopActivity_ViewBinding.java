/*
 * Binds PlanToTopActivity's list field and routes clicks on the submit and back views to onSubmit
 * and onBack. The views are found under a given root view, or under the activity window's decor
 * view. unbind reverses all of this and throws if called a second time.
 */
package cn.ixlemex.im.ui.top;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PlanToTopActivity_ViewBinding implements Unbinder {
    private PlanToTopActivity target;

    /**
     * Submit view, kept so unbind can detach its listener.
     */
    private View view7f090388;

    /**
     * Back view, kept for the same reason.
     */
    private View view7f09037e;

    public PlanToTopActivity_ViewBinding(PlanToTopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlanToTopActivity_ViewBinding(final PlanToTopActivity target, View source) {
        this.target = target;

        View view;
        target.srv = Utils.findRequiredViewAsType(source, R.id.plan_to_top_srv, "field 'srv'", SwipeRecyclerView.class);
        // Throws with a message naming onSubmit if the submit view is missing under source.
        view = Utils.findRequiredView(source, R.id.plan_to_top_submit, "method 'onSubmit'");
        view7f090388 = view;
        // The debouncing listener filters out rapid repeat clicks, so a quick double tap does not
        // call onSubmit twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.plan_to_top_back, "method 'onBack'");
        view7f09037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        PlanToTopActivity target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srv = null;

        // Clearing both listeners removes the anonymous classes' references to the activity.
        view7f090388.setOnClickListener(null);
        view7f090388 = null;
        view7f09037e.setOnClickListener(null);
        view7f09037e = null;
    }
}
