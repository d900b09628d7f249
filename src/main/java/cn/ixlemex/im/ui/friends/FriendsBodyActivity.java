/*
 * Shows another user's profile, fetched by the user id passed in the launching intent, and lets
 * the viewer follow that user, open a chat with them, or go to their posts, report page or brand
 * page. initData reads the extras, and every onResume calls refreshData, which fills the views and
 * stores the result in friendsInfo. addFollow and showConversation read friendsInfo, so they act
 * only after a profile has loaded. The other navigation buttons use the raw userId and work
 * whether or not a profile has loaded.
 */
package cn.ixlemex.im.ui.friends;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.FriendsInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.GlideOptions;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import rx.schedulers.Schedulers;

/**
 * ARouter path that other screens use to open this page, passing the target user as an int extra
 * named "user_id".
 */
@Route(path = "/app/friends/FriendsBodyActivity")
public class FriendsBodyActivity extends BaseActivity {
    @BindView(R.id.friends_body_icon)
    ImageView icon;
    @BindView(R.id.friends_body_xb)
    ImageView gender;
    @BindView(R.id.friends_body_nc)
    TextView nickname;
    @BindView(R.id.friends_body_id)
    TextView jyNumber;
    @BindView(R.id.friends_body_real)
    TextView realTv;
    @BindView(R.id.friends_body_gz_tv)
    TextView follow;
    @BindView(R.id.friends_body_identity)
    TextView identityTv;
    @BindView(R.id.friends_body_city)
    TextView cityTv;

    /**
     * Null until the first successful refreshData, and replaced on each later successful refresh.
     */
    private FriendsInfo friendsInfo;
    /**
     * When true, the conversation button only closes this screen instead of opening a new chat.
     */
    private boolean msgSources=false;
    /**
     * Defaults to 0 when the "user_id" extra is absent. It is sent as is to getUserInfo and to the
     * posts, report and brand screens.
     */
    private int userId;
    @Override
    protected int initLayout() {
        return R.layout.activity_friends_body;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        userId = intent.getIntExtra("user_id",0);
        msgSources= intent.getBooleanExtra("MsgSources",false);
    }

    //去刷新关注状态
    private void refreshData(){
        // The request runs on the io scheduler, and results come back on a scheduler that wraps
        // runOnUiThread, so the view updates below run on the main thread. A response with null
        // data leaves every view and friendsInfo as they were.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable ->  runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<FriendsInfo>>() {
            @Override
            public void onSuccess( ResponseEntity<FriendsInfo> response ) {
                FriendsInfo info = response.getData();
                if(info!=null){
                    friendsInfo=info;
                    Glide.with(FriendsBodyActivity.this).applyDefaultRequestOptions(GlideOptions.defaultOptions()).load(friendsInfo.getIcon()).into(icon);
                    nickname.setText(friendsInfo.getNickname());
                    // A gender of 1 picks the male icon and 2 the female icon. Any other value,
                    // such as 0, falls back to the activity_2_rules image.
                    gender.setImageResource(friendsInfo.getGender() == 1 ? R.mipmap.male : (friendsInfo.getGender() == 2 ? R.mipmap.female : R.mipmap.activity_2_rules));
                    jyNumber.setText("ID："+friendsInfo.getJyNumber());
                    // Only an authStatus of exactly 2 shows the verified text. Any other value
                    // shows the unverified text.
                    realTv.setText(friendsInfo.getAuthStatus()==2?"已实名认证":"未实名认证");
                    // A followStatus of 0 means not yet followed, so the button stays enabled with
                    // the btn_sh background and white text. Any other value disables it and greys
                    // it out, the same state addFollow sets after a successful follow.
                    follow.setEnabled(friendsInfo.getFollowStatus()==0);
                    follow.setBackgroundResource(friendsInfo.getFollowStatus()==0?R.drawable.btn_sh:R.drawable.btn_end_sh);
                    follow.setTextColor(Color.parseColor(friendsInfo.getFollowStatus()==0?"#ffffff":"#666666"));
                    identityTv.setText(friendsInfo.getIdentityName());
                    cityTv.setText("地区："+friendsInfo.getCity());
                }

            }
        });
    }
    @OnClick(R.id.friends_body_gz_tv)
    public void addFollow(){
        // Sends the id from the loaded profile rather than userId, so a tap before a successful
        // refreshData does nothing.
        if(friendsInfo==null) return;
        // On success the button is switched to the followed state locally without reloading the
        // profile. The next refreshData then sets it again from the server's followStatus.
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class).addFollow(friendsInfo.getId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.from( runnable ->  runOnUiThread(runnable))).subscribe(new BaseObserver<ResponseEntity<String>>() {
            @Override
            public void onSuccess( ResponseEntity<String> response ) {
                mDialog.showSuccess("关注成功");
                follow.setEnabled(false);
                follow.setBackgroundResource(R.drawable.btn_end_sh);
                follow.setTextColor(Color.parseColor("#666666"));
            }
        });
    }

    @OnClick(R.id.friends_body_conversation_tv)
    public void showConversation(){
       // The MsgSources branch runs first, so with that flag set, the chat branch never runs even
       // when a profile has loaded.
       if(msgSources){
            finish();
       }else if(friendsInfo!=null) {
           // The chat type is 1, and the chat id is the user's jyNumber turned into a string, for
           // example 10086 becomes "10086". FLAG_ACTIVITY_NEW_TASK is added to the navigation.
           ChatInfo chatInfo = new ChatInfo();
           chatInfo.setType(1);
           chatInfo.setId(friendsInfo.getJyNumber()+"");
           chatInfo.setChatName(friendsInfo.getNickname());
           ARouter.getInstance().build("/app/conversation/ChatActivity")
                   .withSerializable("chatInfo", chatInfo)
                   .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
       }
    }

    @OnClick(R.id.friends_body_his_release)
    public void HisRelease(){
        // Uses userId rather than friendsInfo, so this works before the profile has loaded.
        ARouter.getInstance().build("/app/friends/HisReleaseActivity")
                .withInt("uid",userId).navigation();
        //去他的发布页面
    }

    @OnClick(R.id.friends_body_complaint)
    public void complaint(){
        // The report screen gets report_type 1, and the user id goes in as a Serializable (a boxed
        // Integer) under "uid".
        ARouter.getInstance().build("/app/find/ReportActivity")
                .withInt("report_type",1).withSerializable("uid",userId).navigation();
        //去举报
    }

    @OnClick(R.id.friends_body_ta_brand)
    public void taBrand(){
        // The brand screen gets brand_type 1 and the user id under the key "userid".
        ARouter.getInstance().build("/app/me/BrandActivity").withInt("brand_type",1).withInt("userid",userId).navigation();
    }
    @Override
    protected void onResume() {
        // Reloads on every resume, so returning from another screen shows the current follow
        // state.
        super.onResume();
        refreshData();
    }

    @OnClick(R.id.friends_body_back)
    public void onBack(){
        finish();
    }


}
