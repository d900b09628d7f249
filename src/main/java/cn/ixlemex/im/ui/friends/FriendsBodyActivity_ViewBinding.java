/*
 * Connects FriendsBodyActivity's annotated view fields and click methods to the views in its
 * layout, and undoes that in unbind. The constructor finds each required view by id, which throws
 * if the id is missing or the view has the wrong type. It keeps each clickable view so unbind can
 * later remove its listener. The listeners are DebouncingOnClickListener instances, which drop a
 * repeat click that arrives before the previous one has been handled.
 */
package cn.ixlemex.im.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

public class FriendsBodyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private FriendsBodyActivity target;

    private View followView;
    private View conversationView;
    private View hisReleaseView;
    private View complaintView;
    private View taBrandView;
    private View backView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found.
     */
    public FriendsBodyActivity_ViewBinding(FriendsBodyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendsBodyActivity_ViewBinding(final FriendsBodyActivity target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.friends_body_icon, "field 'icon'", ImageView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.friends_body_xb, "field 'gender'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.friends_body_nc, "field 'nickname'", TextView.class);
        target.jyNumber = Utils.findRequiredViewAsType(source, R.id.friends_body_id, "field 'jyNumber'", TextView.class);
        target.realTv = Utils.findRequiredViewAsType(source, R.id.friends_body_real, "field 'realTv'", TextView.class);
        // The follow view is both a field and a click target, so it is looked up once here and
        // then cast to TextView for the field.
        View view = Utils.findRequiredView(source, R.id.friends_body_gz_tv, "field 'follow' and method 'addFollow'");
        target.follow = Utils.castView(view, R.id.friends_body_gz_tv, "field 'follow'", TextView.class);
        // The click views are kept in fields only so unbind can detach their listeners.
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFollow();
            }
        });
        target.identityTv = Utils.findRequiredViewAsType(source, R.id.friends_body_identity, "field 'identityTv'", TextView.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.friends_body_city, "field 'cityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.friends_body_conversation_tv, "method 'showConversation'");
        conversationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showConversation();
            }
        });
        view = Utils.findRequiredView(source, R.id.friends_body_his_release, "method 'HisRelease'");
        hisReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HisRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.friends_body_complaint, "method 'complaint'");
        complaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complaint();
            }
        });
        view = Utils.findRequiredView(source, R.id.friends_body_ta_brand, "method 'taBrand'");
        taBrandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.taBrand();
            }
        });
        view = Utils.findRequiredView(source, R.id.friends_body_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsBodyActivity target = this.target;
        // Calling unbind twice throws instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer holds references to the views after
        // unbinding.
        target.icon = null;
        target.gender = null;
        target.nickname = null;
        target.jyNumber = null;
        target.realTv = null;
        target.follow = null;
        target.identityTv = null;
        target.cityTv = null;

        // Removing each listener also drops the listener's reference to the activity captured by
        // the constructor.
        followView.setOnClickListener(null);
        followView = null;
        conversationView.setOnClickListener(null);
        conversationView = null;
        hisReleaseView.setOnClickListener(null);
        hisReleaseView = null;
        complaintView.setOnClickListener(null);
        complaintView = null;
        taBrandView.setOnClickListener(null);
        taBrandView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
