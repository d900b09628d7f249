/*
 * Binds TopRecordActivity's RecyclerView field, and routes its back view's click to onBack, under
 * a given root or the window's decor view. unbind clears both and throws if it runs twice.
 */
package cn.ixlemex.im.ui.top;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class TopRecordActivity_ViewBinding implements Unbinder {
    private TopRecordActivity target;

    /**
     * Back view, kept so unbind can detach its listener.
     */
    private View view7f0904a2;

    public TopRecordActivity_ViewBinding(TopRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopRecordActivity_ViewBinding(final TopRecordActivity target, View source) {
        this.target = target;

        View view;
        // Throws naming 'topSrv' if the id is missing or the view is not a RecyclerView.
        target.topSrv = Utils.findRequiredViewAsType(source, R.id.top_record_rv, "field 'topSrv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.top_record_back, "method 'onBack'");
        view7f0904a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        TopRecordActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topSrv = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        view7f0904a2.setOnClickListener(null);
        view7f0904a2 = null;
    }
}
