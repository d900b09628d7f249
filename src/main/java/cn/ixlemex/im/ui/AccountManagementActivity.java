/*
 * Shows the signed-in user's account details and lets the user change their identity, avatar,
 * nickname, phone, gender and city. initData fills the rows from the locally stored user_info and
 * user objects, then fetches the identity list. onClick sends each row tap to a picker, an action
 * sheet or another screen, and onActivityResult handles what those screens return. Every
 * RetrofitFactory request runs on an IO thread and delivers its callback on the main thread. An
 * avatar change goes through compression, a policy request, an upload and a profile update, then
 * refreshUser stores the fresh user_info and broadcasts a refresh.
 */
package cn.ixlemex.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.addapp.pickers.picker.SinglePicker;
import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.BaseSelectLayout;
import cn.ixlemex.im.entity.ChooseIdentity;
import cn.ixlemex.im.entity.OssParamsBean;
import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.OssUpdateFileUtils;
import cn.ixlemex.im.utils.PhotoUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import rx.schedulers.Schedulers;

@Route(path = "/app/AccountManagementActivity")
public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows of the screen, each showing its value on the right side. All of them except jyNumber
     * run an action when tapped.
     */
    private BaseSelectLayout signSelect, bslIcon, bslNickname, jyNumber, phone, gender, city;
    private LinearLayout backLayout, exit;
    /**
     * Output location handed to the camera by MyPromptButtonListener. onActivityResult reads it
     * back for request code 2, so it must still hold that value when the camera returns.
     */
    private Uri photoUri;
    /**
     * Stored user read in initData. Its identityStatus is matched against the identity list, and
     * after a successful identity change it is updated and saved back under the user key.
     */
    private User user;
    /**
     * Identity list from the server, null until getMemberIdentityList succeeds. Picker positions
     * map onto it by index.
     */
    private List<ChooseIdentity> chooseIdentities;
    /**
     * Copy of user_info read once in initData to fill the rows. Later updates read the stored copy
     * again instead of this field.
     */
    UserInfo userInfo;

    @Override
    public void onClick(View v) {
        // Screens opened here return through onActivityResult, keyed by the request code given to
        // navigation: 1 for the nickname screen and ToolUtils.addressCode for the city screen.
        switch (v.getId()) {
            case R.id.am_back:
                finish();
                break;
            case R.id.am_select_sign:
                showChooseIdentity();
                break;
            case R.id.am_bsl_icon://头像
                // The index given to each listener picks its action: 0 only dismisses the sheet, 1
                // opens the camera and 2 opens the album.
                PromptButton cancel = new PromptButton("取消", new MyPromptButtonListener(0));
                cancel.setTextColor(Color.parseColor("#0076FE"));
                cancel.setTextSize(14);
                mDialog.showAlertSheet("", true, cancel,
                        new PromptButton("从相册中选择", new MyPromptButtonListener(2)),
                        new PromptButton("照相", new MyPromptButtonListener(1)));
                break;
            case R.id.am_bsl_nickname://昵称
                ARouter.getInstance().build("/app/me/UpdateNicknameActivity").navigation(this, 1);
                break;
            case R.id.am_bsl_phone://修改手机号
                ARouter.getInstance().build("/app/me/UpdatePhoneActivity").navigation(this, ToolUtils.updatePhone);
                break;
            case R.id.am_bsl_gender://选择性别
                showGender();
                break;
            case R.id.am_bsl_city:
                ARouter.getInstance().build("/app/me/AddressSelectionActivity").navigation(this, ToolUtils.addressCode);
                break;
            case R.id.am_bsl_exit:
                // Logging out is delegated to the application object.
                MyApplication.getInstance().exitLogin();
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_account_management;
    }

    @Override
    protected void initView() {
        backLayout = findViewById(R.id.am_back);
        backLayout.setOnClickListener(this);

        signSelect = findViewById(R.id.am_select_sign);
        signSelect.setOnClickListener(this);

        bslIcon = findViewById(R.id.am_bsl_icon);
        bslIcon.setOnClickListener(this);

        bslNickname = findViewById(R.id.am_bsl_nickname);
        bslNickname.setOnClickListener(this);

        jyNumber = findViewById(R.id.am_bsl_jyNumber);

        phone = findViewById(R.id.am_bsl_phone);
        phone.setOnClickListener(this);

        gender = findViewById(R.id.am_bsl_gender);
        gender.setOnClickListener(this);

        city = findViewById(R.id.am_bsl_city);
        city.setOnClickListener(this);

        exit = findViewById(R.id.am_bsl_exit);
        exit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
        // Rows are filled only when a user_info is stored; otherwise they keep their layout
        // defaults.
        if (userInfo != null) {
            bslIcon.setRightIcon(userInfo.getIcon());
            bslNickname.setRightTxt(userInfo.getNickname());
            jyNumber.setRightTxt(userInfo.getJyNumber() + "");
            phone.setRightTxt(userInfo.getPhone());
            // Gender code 0 shows 保密, 1 shows 男 and any other value shows 女. These match the codes
            // that showGender sends.
            gender.setRightTxt(userInfo.getGender() == 0 ? "保密" : userInfo.getGender() == 1 ? "男" : "女");
            // An empty or null city shows 未设置 instead of a blank row.
            city.setRightTxt(StringUtils.isEmpty(userInfo.getCity()) ? "未设置" : userInfo.getCity());
        }
        user = MmkvUtils.INSTANCE.decodeObj("user", User.class);

        // The callback executor posts to runOnUiThread, so onSuccess may update views directly.
        // Every request in this class uses the same pattern.
        RetrofitFactory.INSTANCE
                .isToken(true)
                .create(HttpService.class)
                .getMemberIdentityList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<List<ChooseIdentity>>>() {
                    @Override
                    public void onSuccess(ResponseEntity<List<ChooseIdentity>> response) {
                        // Kept for showChooseIdentity, which returns without doing anything while
                        // this is null.
                        chooseIdentities = response.getData();
                        if (chooseIdentities != null) {
                            for (ChooseIdentity chooseIdentity : chooseIdentities) {
                                // Shows the name of the first identity whose id equals the stored
                                // identityStatus. With no match, the row keeps its previous text.
                                if (user.getIdentityStatus() == chooseIdentity.getId()) {
                                    signSelect.setRightTxt(chooseIdentity.getName());
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    //选择身份
    private void showChooseIdentity() {
        // 身份列表尚未加载
        if (chooseIdentities == null) {
            return;
        }
        // Names are added in list order, so picker position i refers to chooseIdentities.get(i).
        List<String> items = new ArrayList<>();
        for (ChooseIdentity chooseIdentity : chooseIdentities) {
            items.add(chooseIdentity.getName());
        }
        SinglePicker<String> picker = new SinglePicker(this, items);
        picker.setCanLoop(false);//禁用循环
        picker.setTextSize(16);
        picker.setWheelModeEnable(false);
        picker.setItemWidth(200);
        picker.setOnItemPickListener((i, item) -> {
            // The label changes as soon as an item is picked. The stored user is updated only in
            // onSuccess.
            signSelect.setRightTxt(item);
            RetrofitFactory.INSTANCE
                    .isToken(true)
                    .create(HttpService.class)
                    .setMemberIdentity(chooseIdentities.get(i).getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<String>>() {
                        @Override
                        public void onSuccess(ResponseEntity<String> response) {
                            // Example: picking position 1 sends chooseIdentities.get(1).getId(),
                            // and on success saves that same id as identityStatus, so initData
                            // shows this name the next time the screen opens.
                            user.setIdentityStatus(chooseIdentities.get(i).getId());
                            MmkvUtils.INSTANCE.encodeJson("user", user);
                        }
                    });
        });
        picker.show();
    }

    /**
     * 选择性别
     * 0 保密
     * 1 男
     * 2 女
     */
    private void showGender() {
        String[] genders = new String[]{"男", "女", "保密"};
        SinglePicker<String> picker = new SinglePicker(this, genders);
        picker.setCanLoop(false);//禁用循环
        picker.setTextSize(16);
        picker.setWheelModeEnable(false);
        picker.setItemWidth(200);
        // The display order differs from the gender codes, so this array maps picker position to
        // code: 男 at 0 gives 1, 女 at 1 gives 2, and 保密 at 2 gives 0.
        int[] index = new int[]{1, 2, 0};
        picker.setOnItemPickListener((i, item) -> {
            gender.setRightTxt(item);
            // Code 0 is never sent, so picking 保密 only changes the label and leaves the server and
            // the stored user_info as they were. Example: choosing 女 gives i = 1 and index[1] = 2,
            // so the request carries "2" with the number 2 this class pairs with gender. City uses
            // 3 and the avatar path uses 4.
            if (index[i] > 0) {
                RetrofitFactory.INSTANCE
                        .isToken(true)
                        .create(HttpService.class)
                        .updateUserInfo(index[i] + "", 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                        .subscribe(new BaseObserver<ResponseEntity<String>>() {
                            @Override
                            public void onSuccess(ResponseEntity<String> response) {
                                // As for the city, the gender is written onto the latest saved
                                // user_info, and only when one is saved.
                                UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
                                if (userInfo != null) {
                                    userInfo.setGender(index[i]);
                                    MmkvUtils.INSTANCE.encodeJson("user_info", userInfo);
                                }
                            }
                        });
            }
        });
        picker.show();
    }

    /**
     * Listener for one button of the avatar action sheet; its index says which action the button
     * runs.
     */
    private class MyPromptButtonListener implements PromptButtonListener {

        private int index;

        public MyPromptButtonListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(PromptButton promptButton) {
            // The sheet is dismissed for every button, including cancel at index 0, which has no
            // case below.
            mDialog.dismiss();
            switch (index) {
                case 1:
                    // Request code 2 and the returned Uri link the camera result to the branch in
                    // onActivityResult that analyses photoUri.
                    photoUri = PhotoUtils.photograph(AccountManagementActivity.this, 2);
                    break;
                case 2:
                    // Request code 3 leads to the album branch in onActivityResult, which reads
                    // the chosen paths through Matisse.
                    PhotoUtils.album(AccountManagementActivity.this, 3);
                    break;
            }
        }
    }

    /**
     * Receives the compressed file from PhotoUtils.imageCompress, for both camera and album
     * images, and starts the upload chain.
     */
    private PhotoUtils.OnImageCompressListener mOnImageCompressListener = file -> updateFile(file);

    /**
     * Runs in three steps, each started from the previous one's success. First it fetches an
     * upload policy, then it uploads the file with that policy, then it saves the resulting path
     * as the avatar through updateUserInfo with 4.
     */
    private void updateFile(final File file){
        RetrofitFactory.INSTANCE
                .isToken(true)
                .create(HttpService.class)
                .getHeadImagePolicy()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<OssParamsBean>>() {
                    @Override
                    public void onSuccess(ResponseEntity<OssParamsBean> res) {
                        OssParamsBean ossParamsBean = res.getData();
                        OssUpdateFileUtils.upload(ossParamsBean, file, bean -> {

                            RetrofitFactory.INSTANCE
                                    .isToken(true)
                                    .create(HttpService.class)
                                    .updateUserInfo(res.getData().getDir() + file.getName(), 4)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                                    .subscribe(new BaseObserver<ResponseEntity<String>>() {
                                        @Override
                                        public void onSuccess(ResponseEntity<String> response) {
                                            // Reloads the profile so the stored user_info holds
                                            // the new avatar path from the server.
                                            refreshUser();
                                        }
                                    });

                        });
                    }
                });

    }

    /**
     * Replaces the stored user_info with the server's copy, then broadcasts REFRESH_USER_INFO. The
     * broadcast goes out only after the store is written.
     */
    final void refreshUser() {
        RetrofitFactory.INSTANCE
                .isToken(true)
                .create(HttpService.class)
                .findUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<UserInfo>>() {
                    @Override
                    public void onSuccess(ResponseEntity<UserInfo> response) {
                        MmkvUtils.INSTANCE.encodeJson("user_info", response.getData());
                        sendBroadcast(new Intent("cn.ixlemex.im.ui.MeFragment.REFRESH_USER_INFO"));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any nickname result that carries data updates the row. The stored user_info is not
        // changed here; the broadcast only asks the profile screen to refresh.
        if (requestCode == 1 && data != null) {//修改昵称
            String name = data.getStringExtra("name");
            bslNickname.setRightTxt(name);
            sendBroadcast(new Intent("cn.ixlemex.im.ui.MeFragment.REFRESH_USER_INFO"));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {//拍照
            // photoUri is the value stored when the camera was launched. A null bean leaves both
            // the preview and the upload untouched.
            PhotoUtils.PhotoBean bean = PhotoUtils.analysisCameraResult(context, photoUri);
            if (bean != null) {
                bslIcon.setRightIcon(bean.getBitmap());
                PhotoUtils.imageCompress(context, bean.getImagePath(), mOnImageCompressListener);
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {//相册获取图片地址
            // Only the first selected path is used, for both the preview and the upload.
            List<String> paths = Matisse.obtainPathResult(data);
            bslIcon.setRightIcon(paths.get(0));
            PhotoUtils.imageCompress(context, paths.get(0), mOnImageCompressListener);
        } else if (requestCode == ToolUtils.addressCode && data != null) {
            String cityStr = data.getStringExtra("city");
            city.setRightTxt(cityStr);

            RetrofitFactory.INSTANCE
                    .isToken(true)
                    .create(HttpService.class)
                    .updateUserInfo(data.getStringExtra("city"), 3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                    .subscribe(new BaseObserver<ResponseEntity<String>>() {
                        @Override
                        public void onSuccess(ResponseEntity<String> response) {
                            // The stored copy is read again here rather than the field, so the
                            // city is written onto the latest saved user_info, for example after
                            // refreshUser. When none is saved there is nothing to update.
                            UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
                            if (userInfo != null) {
                                userInfo.setCity(data.getStringExtra("city"));
                                MmkvUtils.INSTANCE.encodeJson("user_info", userInfo);
                            }
                        }
                    });

        }
        // Called for every request code, after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
