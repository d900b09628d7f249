/*
 * Drives the agent-application screen. On load it asks the server for the user's application
 * record, and isShStyle then shows one of four panes: the blank form, the under-review progress,
 * the approved agent summary or the rejection notice. Showing a pane can start its own data load:
 * the review pane fetches invitation progress, and the approved pane fetches agent info and the
 * first page of subsidies. The form uses categories that are fetched only in the not-yet-applied
 * state, and the picker writes the chosen category id into a hidden text view that submitApply
 * reads. Every request is subscribed on the io scheduler and delivered through runOnUiThread,
 * because each callback writes to views.
 */
package cn.ixlemex.im.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.SinglePicker;
import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.BonusSubsidyAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.AgentCategory;
import cn.ixlemex.im.entity.ApplicationAgentRecord;
import cn.ixlemex.im.entity.Bonus;
import cn.ixlemex.im.entity.MyAgent;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.ui.BrowseWebviewActivity;
import cn.ixlemex.im.utils.CompuUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liys.view.LineBottomProView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 申请代理
 */

@Route(path = "/app/me/ApplyAgentActivity")
public class ApplyAgentActivity extends BaseActivity {
    @BindView(R.id.apply_agent_address)
    EditText address;
    @BindView(R.id.apply_edit_ll)
    LinearLayout applyEditLl;
    @BindView(R.id.apply_sh_ll)
    LinearLayout applyShLl;
    @BindView(R.id.apply_agent_ll)
    LinearLayout agentLl;
    @BindView(R.id.apply_agent_ok_progress_bar)
    LineBottomProView mLineBottomProView;
    @BindView(R.id.apply_agent_ok_size)
    TextView sizeTv;
    @BindView(R.id.agent_grade)
    TextView gradeTv;
    @BindView(R.id.apply_agent_pro_ll)
    RelativeLayout progressLl;
    @BindView(R.id.apply_agent_phone)
    EditText phone;
    @BindView(R.id.apply_sh_txt)
    TextView apshTx;
    @BindView(R.id.apply_sh_img)
    ImageView apshImg;
    @BindView(R.id.agent_name)
    TextView agentNameTv;
    @BindView(R.id.agent_date_time)
    TextView agentTimeTv;
    @BindView(R.id.agent_people)
    TextView agentPeopleTv;
    @BindView(R.id.agent_price)
    TextView agentPriceTv;
    @BindView(R.id.agent_srlv)
    SwipeRecyclerView agentSrlv;
    @BindView(R.id.agent_rule)
    TextView ruleTv;
    @BindView(R.id.apply_agent_title)
    TextView titleTv;
    @BindView(R.id.apply_agent_type)
    TextView type;
    @BindView(R.id.apply_agent_type_val)
    TextView typeVal;
    @BindView(R.id.apply_agent_name)
    EditText name;

    /**
     * Display names for the type picker, appended in the same order as categoryData, so a picker
     * index selects the matching category object.
     */
    private List<String> categoryNames = new ArrayList();
    /**
     * Replaced as a whole by each category response, while categoryNames is only appended to.
     */
    private List<AgentCategory> categoryData = new ArrayList();

    private BonusSubsidyAdapter mBonusSubsidyAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_apply_agent;
    }

    @Override
    protected void initView() {
        // The city picked there comes back to onActivityResult under request code 999.
        address.setOnClickListener(v -> ARouter.getInstance().build("/app/me/AddressSelectionActivity").navigation(this, 999));
    }

    @Override
    protected void initData() {
        // Start of the data flow; every other request on this screen follows from the record this
        // call returns.
        checkApply();
    }

    private void checkApply() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .checkApplyAgentRecord()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<ApplicationAgentRecord>>() {
            @Override
            public void onSuccess(ResponseEntity<ApplicationAgentRecord> t) {
                // applyAgentStatus 0 means nothing has been submitted yet. Otherwise examineStatus
                // decides: 0 is under review, 1 is approved and any other value counts as
                // rejected. For example, applyAgentStatus 1 with examineStatus 2 ends in
                // isShStyle(3).
                ApplicationAgentRecord data = t.getData();
                if (data.getApplyAgentStatus() == 0) {// 未申请过代理
                    isShStyle(0);
                    // Categories are requested only on this branch, so the type picker has entries
                    // only when the form is showing.
                    initCategory();
                } else {
                    if (data.getExamineStatus() == 0) {// 审核中
                        isShStyle(1);
                    } else {
                        if (1 == (data.getExamineStatus())) {// 审核过后
                            isShStyle(2);
                        } else {// 审核失败
                            isShStyle(3);
                        }
                    }
                }
            }
        });
    }

    private void initCategory() {
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getCategory()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<List<AgentCategory>>>() {
            @Override
            public void onSuccess(ResponseEntity<List<AgentCategory>> t) {
                List<AgentCategory> data = t.getData();
                categoryData = data;
                if (data != null && data.size() > 0) {
                    for (AgentCategory datum : data) {
                        categoryNames.add(datum.getCategoryName());
                    }
                }
            }
        });
    }

    @OnClick(R.id.apply_agent_type)
    public void showType() {
        // Built from whatever names have arrived so far; before the category response it is an
        // empty list.
        SinglePicker<String> picker = new SinglePicker<>(this, categoryNames);
        picker.setCanLoop(false);//禁用循环
        picker.setTopLineVisible(true);
        picker.setTitleText("请选择推广类别");
        picker.setTextSize(16);
        picker.setTitleTextSize(16);
        picker.setWheelModeEnable(false);
        picker.setItemWidth(200);
        picker.setTitleTextColor(Color.parseColor("#333333"));
        picker.setCancelVisible(false);
        picker.setLineColor(Color.parseColor("#F2F3F5"));
        picker.setOnItemPickListener((index, item) -> {
            // Stores the category id, not its name, in the hidden typeVal view, and submitApply
            // sends that id as categoryId. The index has to line up with categoryData for the id
            // to match the picked name.
            typeVal.setText(categoryData.get(index).getId() + "");
            type.setText(item);
        });
        picker.show();
    }

    @OnClick(R.id.apply_agent_btn)
    public void submitApply() {
        // typeV is the id stored by the picker, so it stays empty until a category has been
        // picked.
        String typeV = typeVal.getText().toString().trim();
        String nameV = name.getText().toString().trim();
        String phoneV = phone.getText().toString().trim();
        String addressV = address.getText().toString().trim();
        // The checks run in a fixed order and report only the first empty field. The request is
        // sent only when all four values are non-empty after trimming.
        if (StringUtils.isEmpty(nameV)) {
            ToastUtils.showShort("请输入帖子标题");
        } else if (StringUtils.isEmpty(addressV)) {
            ToastUtils.showShort("请选择地址");
        } else if (StringUtils.isEmpty(phoneV)) {
            ToastUtils.showShort("请输入手机号码");
        } else if (StringUtils.isEmpty(typeV)) {
            ToastUtils.showShort("请输入产品类别");
        } else {
            // Every value goes into the map as a string, categoryId included.
            Map<String, Object> map = new HashMap<>();
            map.put("address", addressV);
            map.put("categoryId", typeV);
            map.put("mobile", phoneV);
            map.put("name", nameV);
            RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                    .applyAgent(map)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<UserInfo>>() {
                @Override
                public void onSuccess(ResponseEntity<UserInfo> t) {
                    // The form is cleared and state 1 is shown, and that pane starts the
                    // invitation-progress request.
                    typeVal.setText("");
                    name.setText("");
                    phone.setText("");
                    address.setText("");
                    isShStyle(1);
                }
            });
        }
    }


    @OnClick(R.id.apply_agent_back)
    public void onBack() {
        finish();
    }

    /**
     * 申请代理商规则
     */
    @OnClick({R.id.apply_agent_rule, R.id.agent_rule})
    public void onApplyAgentRule() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "申请规则");
        bundle.putString("url", "https://agent-terms.example/agency_agreeme.html");
        Intent intent = new Intent(context, BrowseWebviewActivity.class);
        intent.putExtra("browse", bundle);
        context.startActivity(intent);
    }


    /**
     * 进度条
     */
    private void isMyAgent() {
        RetrofitFactory
                .INSTANCE.isToken(true)
                .create(HttpService.class)
                .getInvitationProgress()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<MyAgent>>() {
            @Override
            public void onSuccess(ResponseEntity<MyAgent> t) {
                // Remaining count is target minus invited. For example, a size of 10 and an
                // alreadySize of 3 give the text 已邀请3人 还差7人.
                int remaining = t.getData().getSize() - t.getData().getAlreadySize();
                sizeTv.setText("已邀请" + t.getData().getAlreadySize() + "人 还差" + remaining + "人");
                double ratio = CompuUtils.divide(String.valueOf(t.getData().getAlreadySize()), String.valueOf(t.getData().getSize())).doubleValue();
                // The quotient from CompuUtils.divide is scaled to a percentage, so a ratio of 0.3
                // becomes a progress of 30.
                double percent = ratio * 100;
                mLineBottomProView.setProgress(percent);
                mLineBottomProView.setText(t.getData().getAlreadySize() + "人");
            }
        });
    }

    public void getMyAgent() {
        // The adapter starts empty and is attached before the requests go out, so the subsidy
        // callback only has to hand it the list.
        mBonusSubsidyAdapter = new BonusSubsidyAdapter(this, R.layout.bonus_subsidy_list_item, new ArrayList(), 2);
        agentSrlv.setLayoutManager(new LinearLayoutManager(this));
        agentSrlv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F2F3F5")));
        agentSrlv.setAdapter(mBonusSubsidyAdapter);
        // The info request and the subsidy request run independently, and each callback fills only
        // its own views, so they may finish in either order.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getInfoAndMemberCount()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<MyAgent>>() {
            @Override
            public void onSuccess(ResponseEntity<MyAgent> t) {
                gradeTv.setText(t.getData().getGrade() + "");
                agentNameTv.setText(t.getData().getGrade() + " 级代理");
                agentTimeTv.setText(t.getData().getCreateTime());
                // Html.fromHtml puts the count on a second line, enlarged by three nested big
                // tags; the subsidy total below is laid out the same way.
                agentPeopleTv.setText(Html.fromHtml("邀请总人数<br/><big><big><big>" + t.getData().getInvitationMemberCount() + "</big></big></big>人"));
                agentPriceTv.setText(Html.fromHtml("代理补贴总额<br/><big><big><big>" + t.getData().getAgencySubsidy() + "</big></big></big>元"));
            }
        });

        // Only the first page of 10 records is fetched here; the full history is opened through
        // onAgentMore.
        Map<String, Object> map = new HashMap<>();
        map.put("curPage", 1);
        map.put("pageSize", 10);
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getSubsidyList(map)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.from(runnable -> runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<Bonus>>() {
            @Override
            public void onSuccess(ResponseEntity<Bonus> t) {
                mBonusSubsidyAdapter.setDatas(t.getData().getList());
            }
        });

    }

    /**
     * 更多
     */
    @OnClick({R.id.agent_more, R.id.agent_price})
    public void onAgentMore() {
        ARouter.getInstance().build("/app/wallet/BonusSubsidyActivity")
                .withInt("bonus_subsidy_type", 2)
                .withString("title", "代理补贴记录")
                .navigation();
    }

    /**
     * 立即邀请
     */
    @OnClick({R.id.agent_invite_now, R.id.apply_agent_ok_submit})
    public void onAgentInviteNow() {
        ARouter.getInstance().build("/app/me/MyShareActivity").navigation();
    }

    private void isShStyle(int position) {
        // The title reads 代理商 only in the approved state; every other value shows 申请代理商.
        titleTv.setText(2 == position ? "代理商" : "申请代理商");
        // Each case sets all four panes, so exactly one of form, rejection, progress or agent pane
        // is visible afterwards. A value outside 0 to 3 changes only the title.
        switch (position) {
            case 0:// 未申请
                applyEditLl.setVisibility(View.VISIBLE);
                applyShLl.setVisibility(View.GONE);
                agentLl.setVisibility(View.GONE);
                progressLl.setVisibility(View.GONE);
                break;
            case 1:// 审核中
                applyEditLl.setVisibility(View.GONE);
                applyShLl.setVisibility(View.GONE);
                agentLl.setVisibility(View.GONE);
                progressLl.setVisibility(View.VISIBLE);
                isMyAgent();
                break;
            case 2:// 审核通过
                applyEditLl.setVisibility(View.GONE);
                applyShLl.setVisibility(View.GONE);
                progressLl.setVisibility(View.GONE);
                agentLl.setVisibility(View.VISIBLE);
                getMyAgent();
                break;
            case 3:// 审核失败
                applyEditLl.setVisibility(View.GONE);
                applyShLl.setVisibility(View.VISIBLE);
                agentLl.setVisibility(View.GONE);
                progressLl.setVisibility(View.GONE);
                apshImg.setImageResource(R.mipmap.apply_err_icon);
                apshTx.setText("审核失败，地址填不准确");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 matches the request code used in initView. When the selection screen returns no
        // intent, data is null and the address is left unchanged.
        if (requestCode == 999) {
            if (data != null) {
                String city = data.getStringExtra("city");
                address.setText(city);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
