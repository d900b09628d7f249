/*
 * Shows the user's invitation summary and the list of invited members. initView prepares an empty
 * list adapter. initData then starts two separate requests. One fills three headline texts with
 * the invitee count, points earned and promotion bonus. The other loads the first 30 members and
 * switches between the list and an empty-state layout. Each response touches only its own views,
 * so they can arrive in either order. A tap on the bonus row opens the bonus record screen.
 */
package cn.ixlemex.im.ui.me;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.InvitationRecordAdapter;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.EmptyListLayout;
import cn.ixlemex.im.entity.InviteMembers;
import cn.ixlemex.im.entity.PersonnelPoints;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

@Route(path = "/app/me/InvitationRecordActivity")
public class InvitationRecordActivity extends BaseActivity {
    @BindView(R.id.invitation_record_invitees)
    TextView inviteesTv;
    @BindView(R.id.invitation_record_integral)
    TextView integralTv;
    @BindView(R.id.invitation_record_bonus)
    TextView bonusTv;
    @BindView(R.id.invitation_record_srlv)
    SwipeRecyclerView srlv;
    @BindView(R.id.invitation_record_empty)
    EmptyListLayout mEmptyListLayout;

    private InvitationRecordAdapter mInvitationRecordAdapter;

    @OnClick(R.id.invitation_record_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.invitation_record_bonus_11)
    public void onToBonus() {
        // Passes type 1 and the title "invitation bonus records" as extras to the bonus route.
        ARouter.getInstance()
                .build("/app/wallet/BonusSubsidyActivity")
                .withInt("bonus_subsidy_type", 1)
                .withString("title", "邀请奖金记录")
                .navigation();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_invitation_record;
    }

    @Override
    protected void initView() {
        srlv.setLayoutManager(new LinearLayoutManager(this));

        srlv.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#F2F3F5")));

        // Starts with an empty list, so the view has an adapter before the member response
        // arrives.
        mInvitationRecordAdapter = new InvitationRecordAdapter(this, R.layout.invitation_record_list_item, new ArrayList<>());
        srlv.setAdapter(mInvitationRecordAdapter);
    }

    @Override
    protected void initData() {
        // Both requests run on the IO scheduler and deliver through runOnUiThread, because the
        // texts and list built from the responses must be set on the main thread.
        RetrofitFactory.INSTANCE
            .isToken(true)
            .create(HttpService.class)
            .getIntegralAndCount()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(this::runOnUiThread))
            .subscribe(new BaseObserver<ResponseEntity<PersonnelPoints>>() {
                @Override
                public void onSuccess(ResponseEntity<PersonnelPoints> t) {
                    // Each text has two lines: a label, then the number in a second color followed
                    // by its unit in the label color. With a count of 5 this reads "successfully
                    // invited" over "5 people". Html.fromHtml turns the font and br tags into
                    // styled text.
                    String html = "<font color='#333333'>成功邀请</font><br/>" +
                            "<font color='#C9A96E'>" + t.getData().getCount() + "</font>" +
                            "<font color='#333333'>人</font>";
                    inviteesTv.setText(Html.fromHtml(html));

                    String html1 = "<font color='#333333'>已获得</font><br/>" +
                            "<font color='#C9A96E'>" + t.getData().getSumIntegral() + "</font>" +
                            "<font color='#333333'>积分</font>";
                    integralTv.setText(Html.fromHtml(html1));

                    String html2 = "<font color='#333333'>已获得推广奖金</font><br/>" +
                            "<font color='#C9A96E'>" + t.getData().getPromotionBonus() + "</font>" +
                            "<font color='#333333'>元</font>";
                    bonusTv.setText(Html.fromHtml(html2));
                }
            });

        //查询列表数据
        RetrofitFactory.INSTANCE
            .isToken(true)
            .create(HttpService.class)
            .getInvitationMemberList(1, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(this::runOnUiThread))
            .subscribe(new BaseObserver<ResponseEntity<List<InviteMembers>>>() {
                @Override
                public void onSuccess(ResponseEntity<List<InviteMembers>> t) {
                    // Only the first page of 30 is requested. A null or empty result hides the
                    // list and shows the empty layout. Otherwise the list is shown and given the
                    // members.
                    List<InviteMembers> inviteMembers = t.getData();
                    if (inviteMembers != null && inviteMembers.size() > 0) {
                        srlv.setVisibility(View.VISIBLE);
                        mEmptyListLayout.setVisibility(View.GONE);

                        mInvitationRecordAdapter.setDatas(t.getData());
                    } else {
                        srlv.setVisibility(View.GONE);
                        mEmptyListLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
    }
}
