/*
 * Connects MeFragment's annotated fields and click methods to the views of its inflated layout.
 * The constructor looks up each required view by id and assigns the typed fields. It attaches a
 * debounced click listener that forwards to the matching MeFragment method, and keeps each clicked
 * view so it can be released later. unbind reverses this: it clears the fragment's view fields and
 * removes every listener. It may run only once per binding.
 */
package cn.ixlemex.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.MeSelectLayout;
import cn.ixlemex.im.image.RoundImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null and uses that null to detect a second call.
     */
    private MeFragment target;

    /**
     * Each clickable view is kept so unbind can remove its listener; there are twelve, one per
     * click method on MeFragment.
     */
    private View realNameClick;
    private View shtzClick;
    private View qdLlClick;
    private View applyAgentClick;
    private View withdrawalAuditClick;
    private View brandClick;
    private View aboutUsClick;
    private View complaintClick;
    private View invitationClick;
    private View jfClick;
    private View myManageClick;
    private View taskClick;

    /**
     * Every lookup is required: if the layout lacks any id named here, construction throws, and
     * the string argument names the field or method in that error. Views that are both fields and
     * click targets are cast to their field type before the listener is set.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.me_sel_real_name, "field 'realName' and method 'onRealNameClick'");
        target.realName = Utils.castView(view, R.id.me_sel_real_name, "field 'realName'", MeSelectLayout.class);
        realNameClick = view;
        // The debouncing listener forwards only one tap when taps arrive in rapid succession, so a
        // double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRealNameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_sel_sh, "field 'shtz' and method 'onShPostClick'");
        target.shtz = Utils.castView(view, R.id.me_sel_sh, "field 'shtz'", MeSelectLayout.class);
        shtzClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShPostClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_qd_ll, "field 'qdLl' and method 'goToQd'");
        target.qdLl = Utils.castView(view, R.id.my_qd_ll, "field 'qdLl'", LinearLayout.class);
        qdLlClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToQd();
            }
        });
        // These views are fields only, with no click handler, so they are assigned directly and
        // not kept for unbinding.
        target.nickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'nickname'", TextView.class);
        target.jyNumber = Utils.findRequiredViewAsType(source, R.id.my_jyNumber, "field 'jyNumber'", TextView.class);
        target.qdTxt = Utils.findRequiredViewAsType(source, R.id.my_qd_txt, "field 'qdTxt'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'icon'", RoundImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.my_manage_rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.me_sel_apply_agent, "field 'agentMsl' and method 'onApplyAgentClick'");
        target.agentMsl = Utils.castView(view, R.id.me_sel_apply_agent, "field 'agentMsl'", MeSelectLayout.class);
        applyAgentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyAgentClick();
            }
        });
        target.realIv = Utils.findRequiredViewAsType(source, R.id.my_real, "field 'realIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.me_sel_withdrawal_audit, "field 'withdrawalAuditMsl' and method 'onWithdrawalAudit'");
        target.withdrawalAuditMsl = Utils.castView(view, R.id.me_sel_withdrawal_audit, "field 'withdrawalAuditMsl'", MeSelectLayout.class);
        withdrawalAuditClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWithdrawalAudit();
            }
        });
        // From here on the views have a click method but no field on MeFragment, so they are
        // stored only in this binding.
        view = Utils.findRequiredView(source, R.id.me_sel_brand, "method 'onBrandClick'");
        brandClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrandClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_sel_about_us, "method 'onAboutUsClick'");
        aboutUsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutUsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_sel_complaint, "method 'onComplaintClick'");
        complaintClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComplaintClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_sel_invitation, "method 'onInvitationClick'");
        invitationClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInvitationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_sel_jf, "method 'onJfClick'");
        jfClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJfClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_manage, "method 'onMyManageClick'");
        myManageClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyManageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_sel_task, "method 'onTask'");
        taskClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTask();
            }
        });
    }

    /**
     * After this runs, MeFragment's view fields are null, so any later callback touching them,
     * such as a late network reply, would find no view.
     */
    @Override
    public void unbind() {
        MeFragment target = this.target;
        // A second call throws because target was set to null on the first call, so callers must
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.realName = null;
        target.shtz = null;
        target.qdLl = null;
        target.nickname = null;
        target.jyNumber = null;
        target.qdTxt = null;
        target.icon = null;
        target.rv = null;
        target.agentMsl = null;
        target.realIv = null;
        target.withdrawalAuditMsl = null;

        // Removing the listeners lets the views no longer reference MeFragment through this
        // binding.
        realNameClick.setOnClickListener(null);
        realNameClick = null;
        shtzClick.setOnClickListener(null);
        shtzClick = null;
        qdLlClick.setOnClickListener(null);
        qdLlClick = null;
        applyAgentClick.setOnClickListener(null);
        applyAgentClick = null;
        withdrawalAuditClick.setOnClickListener(null);
        withdrawalAuditClick = null;
        brandClick.setOnClickListener(null);
        brandClick = null;
        aboutUsClick.setOnClickListener(null);
        aboutUsClick = null;
        complaintClick.setOnClickListener(null);
        complaintClick = null;
        invitationClick.setOnClickListener(null);
        invitationClick = null;
        jfClick.setOnClickListener(null);
        jfClick = null;
        myManageClick.setOnClickListener(null);
        myManageClick = null;
        taskClick.setOnClickListener(null);
        taskClick = null;
    }
}
