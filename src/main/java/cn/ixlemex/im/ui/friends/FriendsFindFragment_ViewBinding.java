/*
 * Connects FriendsFindFragment's rv and emptyLl fields to their views in the fragment's layout,
 * throwing if either is missing or has the wrong type. unbind sets both fields to null again.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class FriendsFindFragment_ViewBinding implements Unbinder {
    private FriendsFindFragment target;

    public FriendsFindFragment_ViewBinding(FriendsFindFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.friends_list_rv, "field 'rv'", RecyclerView.class);
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.friends_list_empty, "field 'emptyLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FriendsFindFragment target = this.target;
        // Because target is nulled right after this check, a second unbind throws instead of
        // repeating the clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.emptyLl = null;
    }
}
