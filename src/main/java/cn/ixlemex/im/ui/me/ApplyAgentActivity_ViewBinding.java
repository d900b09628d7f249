/*
 * Connects ApplyAgentActivity's annotated fields and click handlers to the inflated layout. The
 * constructor finds each required view under the source root, casts it to the field's type and
 * assigns it. It also wraps each handler in a DebouncingOnClickListener that calls the activity
 * method. Each view that carries a listener is kept in a ref field, so unbind can detach it before
 * nulling the activity's fields. Three handlers are reached from two views each: onApplyAgentRule,
 * onAgentMore and onAgentInviteNow.
 */
package cn.ixlemex.im.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixlemex.im.R;

import com.liys.view.LineBottomProView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ApplyAgentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    private ApplyAgentActivity target;

    /**
     * Views that hold a click listener, kept only so that unbind can remove those listeners.
     */
    private View typeViewRef;
    private View agentPriceViewRef;
    private View ruleViewRef;
    private View submitViewRef;
    private View backViewRef;
    private View applyRuleViewRef;
    private View agentMoreViewRef;
    private View inviteNowViewRef;
    private View okSubmitViewRef;

    public ApplyAgentActivity_ViewBinding(ApplyAgentActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ApplyAgentActivity_ViewBinding(final ApplyAgentActivity target, View source) {
        this.target = target;

        // The description string names the field and method in the error raised when the id is
        // missing or the view has the wrong type; findRequiredView fails instead of returning
        // null.
        View typeView = Utils.findRequiredView(source, R.id.apply_agent_type, "field 'type' and method 'showType'");
        target.type = Utils.castView(typeView, R.id.apply_agent_type, "field 'type'", TextView.class);
        typeViewRef = typeView;
        // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
        // quick double tap calls showType once.
        typeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showType();
            }
        });
        target.typeVal = Utils.findRequiredViewAsType(source, R.id.apply_agent_type_val, "field 'typeVal'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.apply_agent_name, "field 'name'", EditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.apply_agent_address, "field 'address'", EditText.class);
        target.applyEditLl = Utils.findRequiredViewAsType(source, R.id.apply_edit_ll, "field 'applyEditLl'", LinearLayout.class);
        target.applyShLl = Utils.findRequiredViewAsType(source, R.id.apply_sh_ll, "field 'applyShLl'", LinearLayout.class);
        target.agentLl = Utils.findRequiredViewAsType(source, R.id.apply_agent_ll, "field 'agentLl'", LinearLayout.class);
        target.progressLl = Utils.findRequiredViewAsType(source, R.id.apply_agent_pro_ll, "field 'progressLl'", RelativeLayout.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.apply_agent_phone, "field 'phone'", EditText.class);
        target.apshTx = Utils.findRequiredViewAsType(source, R.id.apply_sh_txt, "field 'apshTx'", TextView.class);
        target.apshImg = Utils.findRequiredViewAsType(source, R.id.apply_sh_img, "field 'apshImg'", ImageView.class);
        target.agentNameTv = Utils.findRequiredViewAsType(source, R.id.agent_name, "field 'agentNameTv'", TextView.class);
        target.agentTimeTv = Utils.findRequiredViewAsType(source, R.id.agent_date_time, "field 'agentTimeTv'", TextView.class);
        target.agentPeopleTv = Utils.findRequiredViewAsType(source, R.id.agent_people, "field 'agentPeopleTv'", TextView.class);
        // agent_price is both a bound field and a click target that forwards to onAgentMore, the
        // same handler as agent_more.
        View priceView = Utils.findRequiredView(source, R.id.agent_price, "field 'agentPriceTv' and method 'onAgentMore'");
        target.agentPriceTv = Utils.castView(priceView, R.id.agent_price, "field 'agentPriceTv'", TextView.class);
        agentPriceViewRef = priceView;
        priceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgentMore();
            }
        });
        target.agentSrlv = Utils.findRequiredViewAsType(source, R.id.agent_srlv, "field 'agentSrlv'", SwipeRecyclerView.class);
        // agent_rule is bound as ruleTv and also opens the rules page, like apply_agent_rule
        // further down.
        View ruleView = Utils.findRequiredView(source, R.id.agent_rule, "field 'ruleTv' and method 'onApplyAgentRule'");
        target.ruleTv = Utils.castView(ruleView, R.id.agent_rule, "field 'ruleTv'", TextView.class);
        ruleViewRef = ruleView;
        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyAgentRule();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.apply_agent_title, "field 'titleTv'", TextView.class);
        target.gradeTv = Utils.findRequiredViewAsType(source, R.id.agent_grade, "field 'gradeTv'", TextView.class);
        target.sizeTv = Utils.findRequiredViewAsType(source, R.id.apply_agent_ok_size, "field 'sizeTv'", TextView.class);
        target.mLineBottomProView = Utils.findRequiredViewAsType(source, R.id.apply_agent_ok_progress_bar, "field 'mLineBottomProView'", LineBottomProView.class);
        // One local is reused for each view that has a handler but no field; only its ref field
        // keeps it after this constructor.
        View onCikView;
        onCikView = Utils.findRequiredView(source, R.id.apply_agent_btn, "method 'submitApply'");
        submitViewRef = onCikView;
        onCikView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitApply();
            }
        });
        onCikView = Utils.findRequiredView(source, R.id.apply_agent_back, "method 'onBack'");
        backViewRef = onCikView;
        onCikView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        onCikView = Utils.findRequiredView(source, R.id.apply_agent_rule, "method 'onApplyAgentRule'");
        applyRuleViewRef = onCikView;
        onCikView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyAgentRule();
            }
        });
        onCikView = Utils.findRequiredView(source, R.id.agent_more, "method 'onAgentMore'");
        agentMoreViewRef = onCikView;
        onCikView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgentMore();
            }
        });
        onCikView = Utils.findRequiredView(source, R.id.agent_invite_now, "method 'onAgentInviteNow'");
        inviteNowViewRef = onCikView;
        onCikView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgentInviteNow();
            }
        });
        // A second route to onAgentInviteNow, alongside agent_invite_now.
        onCikView = Utils.findRequiredView(source, R.id.apply_agent_ok_submit, "method 'onAgentInviteNow'");
        okSubmitViewRef = onCikView;
        onCikView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgentInviteNow();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyAgentActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that the guard above trips on any later call.
        this.target = null;
        target.type = null;
        target.typeVal = null;
        target.name = null;
        target.address = null;
        target.applyEditLl = null;
        target.applyShLl = null;
        target.agentLl = null;
        target.progressLl = null;
        target.phone = null;
        target.apshTx = null;
        target.apshImg = null;
        target.agentNameTv = null;
        target.agentTimeTv = null;
        target.agentPeopleTv = null;
        target.agentPriceTv = null;
        target.agentSrlv = null;
        target.ruleTv = null;
        target.titleTv = null;
        target.gradeTv = null;
        target.sizeTv = null;
        target.mLineBottomProView = null;

        // Listeners are removed so the views no longer call into the released activity, and the
        // refs are dropped with them.
        typeViewRef.setOnClickListener(null);
        typeViewRef = null;
        agentPriceViewRef.setOnClickListener(null);
        agentPriceViewRef = null;
        ruleViewRef.setOnClickListener(null);
        ruleViewRef = null;
        submitViewRef.setOnClickListener(null);
        submitViewRef = null;
        backViewRef.setOnClickListener(null);
        backViewRef = null;
        applyRuleViewRef.setOnClickListener(null);
        applyRuleViewRef = null;
        agentMoreViewRef.setOnClickListener(null);
        agentMoreViewRef = null;
        inviteNowViewRef.setOnClickListener(null);
        inviteNowViewRef = null;
        okSubmitViewRef.setOnClickListener(null);
        okSubmitViewRef = null;
    }
}
