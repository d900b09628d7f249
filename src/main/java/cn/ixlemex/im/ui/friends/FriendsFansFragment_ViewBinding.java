/*
 * Connects FriendsFansFragment's srv and emptyLl fields to their views in the fragment's layout,
 * throwing if either is missing or has the wrong type. unbind sets both fields to null and throws
 * when it is called a second time.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FriendsFansFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind call is detected.
     */
    private FriendsFansFragment target;

    public FriendsFansFragment_ViewBinding(FriendsFansFragment target, View source) {
        this.target = target;

        target.srv = Utils.findRequiredViewAsType(source, R.id.friends_fans_srv, "field 'srv'", SwipeRecyclerView.class);
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.friends_fans_empty, "field 'emptyLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FriendsFansFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srv = null;
        target.emptyLl = null;
    }
}
