/*
 * Serves as the "me" tab: it shows the user's profile, sign-in state, verification and agent
 * status, and audit entries, and routes taps to other screens through ARouter paths. onCreateView
 * binds the views, then builds the four-item shortcut grid. The grid's adapter receives MyHandler,
 * which turns message codes into navigation. The host is expected to call refreshData, which
 * stores and shows the given UserInfo. It then starts four independent background requests whose
 * callbacks update the bound views on the activity's UI thread, in whatever order the replies
 * arrive.
 */
package cn.ixlemex.im.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.MyManageAdapter;
import cn.ixlemex.im.base.MeSelectLayout;
import cn.ixlemex.im.dialog.QdDialog;
import cn.ixlemex.im.entity.IntegralSign;
import cn.ixlemex.im.entity.MyData;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.image.RoundImageView;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * @ClassName:MeFragment
 * @Description:个人
 */
public class MeFragment extends Fragment {

    /**
     * Shows the shortcut grid built from getTask; its span count equals the item count, so all
     * entries sit in one row.
     */
    @BindView(R.id.my_manage_rv)
    RecyclerView rv;

    //会员
    public static final int hyCount = 1 << 16 | 1;
    //发布
    public static final int fbCount = 1 << 16 | 2;
    //分享
    public static final int fxCount = 1 << 16 | 3;
    //钱包
    public static final int rwCount = 1 << 16 | 4;
    /**
     * Taken from the container when the view is created; Glide in refreshData and the sign-in
     * dialog in goToQd both use it.
     */
    private Context context;
    @BindView(R.id.my_nickname)
    TextView nickname;
    @BindView(R.id.my_jyNumber)
    TextView jyNumber;
    @BindView(R.id.my_qd_txt)
    TextView qdTxt;
    @BindView(R.id.my_icon)
    RoundImageView icon;
    @BindView(R.id.me_sel_real_name)
    MeSelectLayout realName;
    @BindView(R.id.me_sel_apply_agent)
    MeSelectLayout agentMsl;
    @BindView(R.id.me_sel_sh)
    MeSelectLayout shtz;
    @BindView(R.id.my_qd_ll)
    LinearLayout qdLl;
    @BindView(R.id.my_real)
    ImageView realIv;
    @BindView(R.id.me_sel_withdrawal_audit)
    MeSelectLayout withdrawalAuditMsl;

    /**
     * Created before initView runs, because the adapter built there is given this handler and
     * would otherwise receive null.
     */
    private Handler handler;

    /**
     * The container must be non-null here, since its context is read first. The layout is inflated
     * without a parent, so the returned view is attached by the fragment machinery, not by this
     * call.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context=container.getContext();
        View view=inflater.inflate(R.layout.fragment_me,null);

        // Each time the view is created, the status bar is set to a dark colour with light
        // (non-dark) icons so it blends with this screen's header.
        BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#20222A"));
        BarUtils.setStatusBarLightMode(getActivity(), false);
        // Binding must come before initView, which uses rv; the returned unbinder is not kept.
        ButterKnife.bind(this, view);

        handler = new MyHandler();

        initView();
        return view;
    }

    /**
     * Builds the shortcut entries as maps with "icon" and "name" keys, pairing the two arrays by
     * index, so list position 0 is the membership entry, 1 publishing, 2 sharing and 3 the wallet.
     */
    private List<Map<String, Object>> getTask() {

        int[] imgs = new int[]{R.mipmap.ws, R.mipmap.wf_1, R.mipmap.wf, R.mipmap.wallet};
        String[] names = new String[]{"我的会员", "我的发布", "我的分享", "钱包"};

        List<Map<String, Object>> list = new ArrayList<>();
        // The bound 4 matches the length of both arrays; adding an entry means changing the arrays
        // and this bound together, or indexing will fail.
        for (int i = 0; i < 4; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("icon", imgs[i]);
            map.put("name", names[i]);
            list.add(map);
        }
        return list;
    }

    private void initView() {


        // getTask().size() is 4, so the grid has four columns and the four shortcuts fill exactly
        // one row.
        rv.setLayoutManager(new GridLayoutManager(getContext(), getTask().size()));
        // A second, equal list is built for the adapter. The handler lets item taps be turned into
        // navigation by MyHandler.
        MyManageAdapter adapter = new MyManageAdapter(getContext(), getTask(), handler);
        rv.setAdapter(adapter);

    }


    /**
     * Opens the brand screen with brand_type 0 as its only extra.
     */
    @OnClick(R.id.me_sel_brand)
    public void onBrandClick() {

        ARouter.getInstance().build("/app/me/BrandActivity").
                withInt("brand_type", 0)
                .navigation();
    }

    @OnClick(R.id.me_sel_about_us)
    public void onAboutUsClick() {
        ARouter.getInstance().build("/app/me/AboutUsActivity").navigation();
    }

    @OnClick(R.id.me_sel_complaint)
    public void onComplaintClick() {
        ARouter.getInstance().build("/app/me/ComplaintActivity").navigation();
    }

    /**
     * 邀请记录
     */
    @OnClick(R.id.me_sel_invitation)
    public void onInvitationClick() {
        ARouter.getInstance().build("/app/me/InvitationRecordActivity").navigation();
    }

    /**
     * 实名认证
     */
    @OnClick(R.id.me_sel_real_name)
    public void onRealNameClick() {
        ARouter.getInstance().build("/app/me/RealNameActivity").navigation();
    }

    /**
     * 跳转到我的积分
     */
    @OnClick(R.id.me_sel_jf)
    public void onJfClick() {
        ARouter.getInstance().build("/app/me/MyPointsActivity").navigation();
    }

    /**
     * 跳转到账户管理
     */
    @OnClick(R.id.my_manage)
    public void onMyManageClick() {
        ARouter.getInstance().build("/app/AccountManagementActivity").navigation();
    }

    /**
     * 审核帖子
     */
    @OnClick(R.id.me_sel_sh)
    public void onShPostClick() {
        ARouter.getInstance().build("/app/me/AuditPostActivity").navigation();
    }

    /**
     * 申请成为代理商
     */
    @OnClick(R.id.me_sel_apply_agent)
    public void onApplyAgentClick() {
        ARouter.getInstance().build("/app/me/ApplyAgentActivity").navigation();
    }


    /**
     * 任务中心
     */
    @OnClick(R.id.me_sel_task)
    public void onTask() {
        ARouter.getInstance().build("/app/me/MissionCenterActivity").navigation();
    }

    /**
     * 提现审核
     */
    @OnClick(R.id.me_sel_withdrawal_audit)
    public void onWithdrawalAudit() {
        ARouter.getInstance().build("/app/wallet/WithdrawalAuditListActivity").navigation();
    }

    /**
     * Routes shortcut messages by their what code. Each code is 1 << 16 plus an index: 65537 opens
     * membership, 65538 the publish list, 65539 shares and 65540 the wallet. Any other code is
     * ignored. The codes differ only in their low bits, so a new shortcut needs a new distinct
     * value here.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case hyCount:
                    ARouter.getInstance().build("/app/member/MemberActivity").navigation();


                    break;
                case fbCount:
                    // The publish list reuses the collection screen, told by title "我的发布" and type
                    // 1 inside a Bundle passed as "my_collection".
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的发布");
                    bundle.putInt("type", 1);
                    ARouter.getInstance().build("/app/me/MyCollectionActivity")
                            .withBundle("my_collection",bundle)
                            .navigation();
                    break;
                case fxCount:
                    ARouter.getInstance().build("/app/me/MyShareActivity").navigation();

                    break;
                case rwCount:
                    ARouter.getInstance().build("/app/wallet/MyWalletActivity").navigation();
                    break;

            }
        }
    }


    /**
     * Refreshes the whole page. A non-null UserInfo is cached under "user_info" and drives the
     * nickname, the number label and the round avatar. A null argument skips only that part, and
     * the four requests below still run.
     */
    public void refreshData(UserInfo userInfo) {
        if (userInfo != null) {
            MmkvUtils.INSTANCE.encodeJson("user_info",userInfo);
            nickname.setText(userInfo.getNickname());
            jyNumber.setText("家友号：" + userInfo.getJyNumber());
            Glide.with(context)
                    .applyDefaultRequestOptions(GlideOptions.circleOptions())
                    .load(userInfo.getIcon())
                    .into(icon);
        }
        // These calls only start requests. Each reply updates its own views when it arrives, so no
        // order between them is assumed.
        getMyData();
        findQd();
        auditAuthority();
        getRedDot();

    }


    /**
     * 获取个人资料
     */
    public void getMyData() {

        // Results are posted to the hosting activity's UI thread, so the views below are only
        // touched on the main thread. Once the fragment is detached they are dropped.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .findMyData()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> {
                    if (getActivity() != null) getActivity().runOnUiThread(runnable);
                }))
                .subscribe(new BaseObserver<ResponseEntity<MyData>>() {
                    @Override
                    public void onSuccess(ResponseEntity<MyData> entity) {
                        MyData data = entity.getData();
                        MmkvUtils.INSTANCE.encodeJson("my_data",data);
                        // A realNameStatus of 2 counts as verified: the row is disabled, labelled
                        // "已认证" and the certified icon is shown. Any other value, such as 0 or 1,
                        // leaves the row tappable with "未认证" and the default icon.
                        realName.setEnabled(2 != data.getRealNameStatus());
                        realName.updateAuthentication(2 != data.getRealNameStatus()
                                , 2 == data.getRealNameStatus() ? "已认证" : "未认证");
                        realIv.setImageResource(2 == data.getRealNameStatus() ? R.mipmap.certified : R.mipmap.certified_def);
                        // A userAgent of 0 shows the apply icon and "申请成为代理商". Any non-zero value
                        // shows the agent icon and title "代理商", though the row stays clickable
                        // either way.
                        agentMsl.updateIcon(0 == data.getUserAgent() ? R.mipmap.apply_to_become_an_agent : R.mipmap.agent);
                        agentMsl.updateTitle(0 == data.getUserAgent() ? "申请成为代理商" : "代理商");

                    }
                });
    }


    /**
     * 是否签到
     */
    public void findQd() {
        // Reads today's sign-in status and sets the sign-in button from it. Like getMyData, it
        // delivers the result on the activity's UI thread and drops it when the fragment has no
        // activity.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .getSignInfos()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> {
                    if (getActivity() != null) getActivity().runOnUiThread(runnable);
                }))
                .subscribe(new BaseObserver<ResponseEntity<IntegralSign>>() {
                    @Override
                    public void onSuccess(ResponseEntity<IntegralSign> entity) {
                        IntegralSign sign = entity.getData();
                        // signStatus 0 means not yet signed: the button is enabled with the "go"
                        // background and "立即签到". Any other value disables it with the finished
                        // background and "已签到".
                        qdLl.setEnabled(sign.getSignStatus() == 0);
                        qdLl.setBackgroundResource(sign.getSignStatus() == 0 ? R.drawable.me_sign_go_ll : R.drawable.me_sign_go_end_ll);
                        qdTxt.setText(sign.getSignStatus() == 0 ? "立即签到" : "已签到");
                    }
                });
    }

    /**
     * 签到
     */
    @OnClick(R.id.my_qd_ll)
    public void goToQd() {
        // Posts a sign-in when the button is tapped. The button is disabled once findQd reports
        // status non-zero, so taps are accepted only while today is unsigned.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .addSignIn()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> {
                    if (getActivity() != null) getActivity().runOnUiThread(runnable);
                }))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> entity) {
                        // The reply may carry its text in either field: message is used when
                        // non-empty, otherwise msg. For example, an empty message and a msg of
                        // "ok" shows "ok".
                        String message = StringUtils.isEmpty(entity.getMessage())?entity.getMsg():entity.getMessage() ;
                        new QdDialog.Builder(MeFragment.this.context).setBody(message).create().show();
                        // After a sign-in succeeds, the status is read again, so the button
                        // switches to its signed state from the server's answer instead of being
                        // set locally.
                        findQd();
                    }
                });
    }

    /**
     * 审核入口是否显示
     */
    private void auditAuthority() {
        // Decides whether the post-audit and withdrawal-audit rows appear. Unlike the other
        // requests, the UI-thread hand-off goes through ApiContent's activity, not this
        // fragment's.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .getAuditBtnShow()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> entity) {
                        JSONObject jsonObject = JSON.parseObject(entity.getData());
                        // Both rows follow the same isShow flag: true makes both visible, and
                        // false hides both with GONE, so they take no space.
                        shtz.setVisibility(jsonObject.getBoolean("isShow") ? View.VISIBLE : View.GONE);
                        withdrawalAuditMsl.setVisibility(!jsonObject.getBoolean("isShow") ? View.GONE : View.VISIBLE);

                    }
                });
    }

    /**
     * 获取待审核信息的数量
     */
    private void getRedDot() {
        // Reads the number of pending withdrawal items and toggles the red dot on the
        // withdrawal-audit row. It uses a plain Observer, so success is judged here by code 1000,
        // not by BaseObserver.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .getWithCount()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                .subscribe(new Observer<ResponseEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so after a failed request the dot keeps whatever state
                    // it last had.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseEntity<String> responseEntity) {
                        // Only code 1000 with a size above 0 shows the dot. For example, size 3
                        // shows it, while size 0 or any other code such as 1001 hides it.
                        if (responseEntity.getCode() == 1000) {
                            JSONObject jsonObject = JSON.parseObject(responseEntity.getData());
                            int size = jsonObject.getInteger("size");
                            if (size > 0) {
                                withdrawalAuditMsl.showRedDot(true);
                            } else {
                                withdrawalAuditMsl.showRedDot(false);
                            }

                        } else {
                            withdrawalAuditMsl.showRedDot(false);
                        }

                    }
                });
    }
}
