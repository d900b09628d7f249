/*
 * Shows the member page: the user's VIP state read from the stored "user_info" object, a grid of
 * goods for sale, a fixed grid of privileges, and a panel that switches between a share view and a
 * list of payment types. initData fills these views, fetches the goods from the server and puts a
 * local share entry with id -1 in front of them. Tapping a goods cell or the opening image goes
 * through switchVipPayType, which sets mVipGoods and payType; onSubmit then either shares or
 * orders mVipGoods through loadPay with the chosen pay type. Payment results arrive either as a
 * broadcast or as a Handler message, and both success paths call refUser, which stores the fresh
 * user and reruns refData.
 */
package cn.ixlemex.im.ui.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.PayTypeAdapter;
import cn.ixlemex.im.adapter.PrivilegeAdapter;
import cn.ixlemex.im.adapter.VipGoodsAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.DividerGridItemDecoration;
import cn.ixlemex.im.entity.PayEntity;
import cn.ixlemex.im.entity.PayResponse;
import cn.ixlemex.im.entity.PrivilegeEntity;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.entity.VipGoods;
import cn.ixlemex.im.image.RoundImageView;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.txim.PayAction;
import cn.ixlemex.im.txim.TxImAction;
import cn.ixlemex.im.utils.CompuUtils;
import cn.ixlemex.im.utils.GlideOptions;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.liys.view.LineBottomProView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

//VIP会员
@Route(path = "/app/member/MemberActivity")
public class MemberActivity extends BaseActivity implements com.yanzhenjie.recyclerview.OnItemClickListener {


    /**
     * Four-column goods grid. Once the server list arrives, position 0 holds the local share
     * entry, so the server goods start at position 1.
     */
    @BindView(R.id.member_vip_date)
    SwipeRecyclerView vipDate;


    /**
     * Holds one child at a time: shareView when payType is 0 and payView when it is 1.
     * switchVipPayType swaps them by calling removeAllViews and then addView.
     */
    @BindView(R.id.member_vip_pay_rl)
    RelativeLayout selectRl;

    @BindView(R.id.member_vip_pay_submit)
    TextView submitTv;

    @BindView(R.id.member_vip_pay_privilege_srv)
    SwipeRecyclerView privilegeSrv;

    @BindView(R.id.member_vip_icon)
    ImageView vipIcon;

    @BindView(R.id.member_icon)
    RoundImageView icon;

    @BindView(R.id.member_vip_open)
    TextView vipOpenTv;

    @BindView(R.id.member_nickname)
    TextView nicknameTv;

    @BindView(R.id.member_vip_type_name)
    TextView typeName;

    @BindView(R.id.member_vip_img)
    ImageView vipImg;

    @BindView(R.id.member_vip_txt)
    TextView vipDescTv;

    @BindView(R.id.member_vip_opening)
    ImageView openingImg;

    @BindView(R.id.member_vip_progress_ll)
    FrameLayout progressLl;

    @BindView(R.id.member_vip_progress_bar)
    LineBottomProView mProView;

    @BindView(R.id.member_vip_be_overdue)
    TextView beOverdue;


    private PrivilegeAdapter mPrivilegeAdapter;

    private MyBroadcastReceiver mBroadcastReceiver;

    private VipGoodsAdapter mVipGoodsAdapter;

    /**
     * Goods chosen last in switchVipPayType. It is assigned before payType becomes 1, so loadPay,
     * which runs only when payType is 1, never sees it null.
     */
    private VipGoods mVipGoods;

    /**
     * Payment-type list inside payView, built once in initData.
     */
    private SwipeRecyclerView paySrv;

    private PayTypeAdapter mPayTypeAdapter;

    private View payView;


    /**
     * Parallel to privilegeStrs: initData pairs entry i of each array and loops over icons.length,
     * so privilegeStrs must be at least as long.
     */
    private final int[] icons = {
            R.drawable.free_post,
            R.drawable.exclusive_customer_service_q_a,
            R.drawable.top_privilege_unlimited_operations,
            R.drawable.give_priority_to_accurate_users,
            R.drawable.exclusive_vip_member_logo,
            R.drawable.more_rights_and_interests_are_waiting_for_you,
    };

    private final String[] privilegeStrs = new String[]{"任意发布供\n应贴子",
            "专属客服答\n疑解惑",
            "置顶特权无\n限次操作",
            "优先推荐精\n准用户",
            "专属VIP会员\n标识",
            "更多权益等\n着您",
    };

    /**
     * Message what-code passed to zfbPay and matched in MyHandler to pick out that result.
     */
    private final int zfbCount = 0x10001;

    /**
     * Parallel to payStrs. The row order fixes what payCount means in onSubmit, where row 0 orders
     * with type 2 and row 1 with type 1.
     */
    private final int[] payIcons = new int[]{R.mipmap.weixin_pay, R.mipmap.zfb_pay};

    private final String[] payStrs = new String[]{"微信支付", "支付宝支付"};

    /**
     * 0 means the share entry is selected and submit shares; 1 means a goods item is selected and
     * submit pays. Only switchVipPayType changes it.
     */
    private int payType = 0;

    /**
     * Row picked in the payment list. It starts at 0 to match the row that getPays flags as
     * selected.
     */
    private int payCount = 0;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * activity, so MyHandler receives the zfb result messages there.
     */
    private Handler mHandler = new MyHandler();

    private View shareView;

    /**
     * Keeps the adapter's highlighted row and payCount in step.
     */
    private OnItemClickListener payOnItemClickListener = (view, adapterPosition) -> {
        mPayTypeAdapter.selectIndexData(adapterPosition);
        payCount = adapterPosition;
    };


    @Override
    protected int initLayout() {
        return R.layout.activity_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarType(false, Color.parseColor("#E5D0A9"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        //接收微信支付结果的广播
        mBroadcastReceiver = new MyBroadcastReceiver();
        // Only the pay-result action is registered, and MyBroadcastReceiver switches on the same
        // string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.ixlemex.im.WX_PAY_RESPONSE");
        this.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // The null check and the reset stop a second pass from unregistering the receiver twice.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

        // Fills the header from the stored user before the lists are built.
        refData();

        // Both panels are inflated once and reused; switchVipPayType only moves them in and out of
        // selectRl.
        shareView = LayoutInflater.from(this).inflate(R.layout.member_share_item, null, false);
        payView = LayoutInflater.from(this).inflate(R.layout.member_pay_item, null, false);
        paySrv = payView.findViewById(R.id.member_pay_srv);

        paySrv.setLayoutManager(new LinearLayoutManager(this));
        paySrv.setOnItemClickListener(payOnItemClickListener);

        mPayTypeAdapter = new PayTypeAdapter(this, R.layout.member_pay_type_item, getPays());

        paySrv.setAdapter(mPayTypeAdapter);

        // Starts on the share panel, which matches the initial payType of 0.
        selectRl.removeAllViews();
        selectRl.addView(shareView);

        vipDate.setLayoutManager(new GridLayoutManager(this, 4));
        //设置COLUMN与距离
        vipDate.addItemDecoration(new DividerGridItemDecoration(4, 15, true));
        vipDate.setOnItemClickListener(this);
        mVipGoodsAdapter = new VipGoodsAdapter(this, R.layout.vip_goods_list_item,
                new ArrayList<>());


        vipDate.setAdapter(mVipGoodsAdapter);

        // Token-authenticated request run on the io scheduler. Results are delivered through
        // runOnUiThread, so the adapter is updated on the main thread.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .getVipGoodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<List<VipGoods>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<VipGoods>> ResponseEntity) {
                        List<VipGoods> list = ResponseEntity.getData();

                        // Local share entry. switchVipPayType tests for its id of -1 to choose
                        // share mode instead of paying.
                        VipGoods vipGoods = new VipGoods();
                        vipGoods.setId(-1);
                        vipGoods.setDesc("邀请好友注册 与好友各得 VIP会员");
                        vipGoods.setGoodName("分享有礼");
                        vipGoods.setDay(5);
                        vipGoods.setFlag(true);

                        // Inserted at index 0, so a server list of n goods becomes n + 1 cells;
                        // for example, 3 goods give 4 cells with the share entry first.
                        list.add(0, vipGoods);
                        mVipGoodsAdapter.setDatas(list);
                    }
                });

        privilegeSrv.addItemDecoration(new DefaultItemDecoration(0, 0, 26));

        privilegeSrv.setLayoutManager(new GridLayoutManager(this, 3));
        List<PrivilegeEntity> list = new ArrayList<>();
        // Builds one entry per icon, six in all, shown three per row.
        for (int i = 0; i < icons.length; i++) {
            PrivilegeEntity privilegeEntity = new PrivilegeEntity();
            privilegeEntity.setIcon(icons[i]);
            privilegeEntity.setName(privilegeStrs[i]);
            list.add(privilegeEntity);
        }
        mPrivilegeAdapter = new PrivilegeAdapter(this, R.layout.privilege_item, list);

        privilegeSrv.setAdapter(mPrivilegeAdapter);
    }

    /**
     * Renders the header from the "user_info" object in MMKV and changes nothing when that object
     * is absent. A vip of 0 selects the non-member text and images and any other value the member
     * ones, but the progress bar is filled only when vip is exactly 1.
     */
    private void refData() {

        UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);

        if (null != userInfo) {

            vipIcon.setVisibility(0 == userInfo.getVip() ? View.GONE : View.VISIBLE);

            Glide.with(this)
                    .applyDefaultRequestOptions(GlideOptions.defaultOptions())
                    .load(userInfo.getIcon())
                    .into(icon);

            vipOpenTv.setText(0 == userInfo.getVip() ? "未开通VIP" : "已开通VIP");

            nicknameTv.setText(userInfo.getNickname());

            typeName.setText(0 == userInfo.getVip() ? "普通会员" : "VIP会员");

            vipImg.setImageResource(0 == userInfo.getVip() ? R.mipmap.me_def : R.mipmap.an_crown);

            vipDescTv.setText(0 == userInfo.getVip() ? "您还不是VIP会员，快去开通吧~" : "恭喜您升级为VIP会员，更多福利等着您去享受哦~");

            // Keeps the text before the last space of the end time. An empty value gives an empty
            // string.
            String endTime = StringUtils.isEmpty(userInfo.getVipEndTime()) ? "" : userInfo.getVipEndTime().substring(0, userInfo.getVipEndTime().lastIndexOf(" "));

            // The member text is HTML in two colours, which is why it goes through Html.fromHtml
            // below.
            String beOverdueStr = 0 == userInfo.getVip() ? "您还不是VIP会员，快去开通吧" : "<font color='#BFB190'>有效期至</font><font color='#FFFFFF'>" + endTime + ",</font><font color='#BFB190'>请及时续费哦~</font>";

            beOverdue.setText(Html.fromHtml(beOverdueStr));

            openingImg.setVisibility(0 == userInfo.getVip() ? View.VISIBLE : View.GONE);

            progressLl.setVisibility(0 == userInfo.getVip() ? View.GONE : View.VISIBLE);


            if (1 == userInfo.getVip()) {
                // The bar value is the divide result of abs(vipUseDay) and vipEndDay, scaled by
                // 100. The days left are shown as vipEndDay + vipUseDay, so vipEndDay 30 and
                // vipUseDay -10 show 20 days.
                double progress = CompuUtils.divide(String.valueOf(Math.abs(userInfo.getVipUseDay())),
                        String.valueOf(userInfo.getVipEndDay())).doubleValue() * 100;

                mProView.setProgress(progress);

                mProView.setText("还剩" + (userInfo.getVipEndDay() + userInfo.getVipUseDay()) + "天到期");
            }
        }
    }

    @OnClick(R.id.member_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.member_purchase)
    public void onPurchase() {
        ARouter.getInstance().build("/app/member/VipPurchaseRecordsActivity").navigation();
    }

    @OnClick(R.id.member_vip_opening)
    public void onOpening() {
        // Selects position 1, the first server goods item after the share entry at 0.
        switchVipPayType(1);
    }

    @OnClick(R.id.member_vip_pay_submit)
    public void onSubmit() {
        // A payType of 1 orders the selected goods; any other value shares through TxImAction.
        if (1 == payType) {

            //支付方式 2微信 1支付宝
            switch (payCount) {
                // A payCount other than 0 or 1 orders nothing.
                case 0:
                    loadPay(2);
                    break;
                case 1:
                    loadPay(1);
                    break;
            }

        } else {
            TxImAction.shareImg(this, mDialog);
        }
    }

    /**
     * Creates an order for mVipGoods with the given type and hands the returned PayResponse to
     * PayAction. Type 2 goes to wxPay; any other type goes to zfbPay along with mHandler and
     * zfbCount, so the result comes back to MyHandler.
     */
    private void loadPay(int type) {
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .goodOrder(mVipGoods.getId(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<PayResponse>>() {
                    @Override
                    public void onSuccess(ResponseEntity<PayResponse> t) {

                        if (2 == type) {
                            PayAction.wxPay(t.getData());
                        } else {
                            PayAction.zfbPay(t.getData(), MemberActivity.this, mHandler, zfbCount);
                        }

                    }
                });
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        switchVipPayType(adapterPosition);
    }

    /**
     * Requires more than one item. Until the request finishes, or when the server returned no
     * goods, the list holds at most the share entry, so the warning is shown and nothing else
     * changes.
     */
    private void switchVipPayType(int adapterPosition) {
        if (mVipGoodsAdapter.getDatas().size() > 1) {
            selectRl.removeAllViews();
            mVipGoods = mVipGoodsAdapter.getDatas().get(adapterPosition);
            if (-1 == mVipGoodsAdapter.getDatas().get(adapterPosition).getId()) {
                payType = 0;
                selectRl.addView(shareView);
                submitTv.setText("立即分享");
            } else {
                payType = 1;
                selectRl.addView(payView);
                submitTv.setText("立即开通");
            }
            mVipGoodsAdapter.selectIndexData(adapterPosition);
        } else {
            mDialog.showWarn("暂时无法开通");
        }
    }


    /**
     * Returns one PayEntity per payIcons entry with the first one flagged, which matches
     * payCount's starting value of 0.
     */
    private List<PayEntity> getPays() {

        List<PayEntity> list = new ArrayList<>();
        for (int i = 0; i < payIcons.length; i++) {
            PayEntity entity = new PayEntity();
            entity.setPayIcon(payIcons[i]);
            entity.setPayName(payStrs[i]);
            list.add(entity);
        }

        list.get(0).setFlag(true);

        return list;
    }

    /**
     * 支付成功后获取个人信息
     */
    private void refUser() {

        // Called from both payment-success paths.
        RetrofitFactory.INSTANCE.isToken(true)
                .create(HttpService.class)
                .findUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<UserInfo>>() {
                    @Override
                    public void onSuccess(ResponseEntity<UserInfo> t) {
                        // A null body leaves the stored user and the screen unchanged and shows no
                        // message.
                        if (null != t.getData()) {
                            mDialog.showSuccess("会员开通成功");
                            // Written under the same key that refData reads, so the rerender shows
                            // the new VIP state.
                            MmkvUtils.INSTANCE.encodeJson("user_info", t.getData());
                            refData();
                        }
                    }
                });
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "cn.ixlemex.im.WX_PAY_RESPONSE":
                    // A missing code defaults to 404, so only an explicit 200 refreshes the user;
                    // any other value shows the failure dialog.
                    int code = intent.getIntExtra("code", 404);
                    if (200 == code) {
                        refUser();
                    } else {
                        mDialog.showError("支付失败");
                    }
                    break;
            }
        }
    }


    //支付宝支付结果回调
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case zfbCount:
                    // msg.obj is round-tripped through JSON text so that whatever object zfbPay
                    // posts can be read as a JSONObject. Only a resultStatus of 9000 refreshes the
                    // user; other values do nothing.
                    JSONObject object = JSON.parseObject(JSON.toJSONString(msg.obj));
                    if (9000 == object.getInteger("resultStatus")) {
                        refUser();
                    }
                    break;
            }
        }
    }

}
