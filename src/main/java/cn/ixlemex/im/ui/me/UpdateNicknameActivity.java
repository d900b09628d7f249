/*
 * Lets the user edit their nickname, starting from the profile cached locally under "user_info". A
 * clear button is shown only while the field holds non-blank text. Saving trims the input and
 * rejects it if empty. It then sends the nickname to the server with a token-carrying request. On
 * success the cached profile is updated, and the new name is returned to the caller as the "name"
 * extra with result code 1.
 */
package cn.ixlemex.im.ui.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

@Route(path = "/app/me/UpdateNicknameActivity")
public class UpdateNicknameActivity extends BaseActivity {
    @BindView(R.id.update_nickname_close)
    ImageView close;
    @BindView(R.id.update_nickname_name)
    EditText name;
    /**
     * This is the cached profile decoded in initData. It stays null when nothing is cached, and
     * onSuccess checks for that before writing it back.
     */
    private UserInfo info;

    @Override
    protected int initLayout() {
        return R.layout.activity_update_nickname;
    }

    @Override
    protected void initView() {
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, so typing "   " keeps the clear button
                // hidden, the same as an empty field.
                if (editable.toString().trim().length() > 0) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Setting the text here also fires the watcher from initView, so a preloaded nickname
        // makes the clear button visible right away.
        info = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
        if (info != null){
            name.setText(info.getNickname());
        }
    }

    @OnClick(R.id.update_nickname_close)
    public void onTextClose(){
        // Emptying the field triggers afterTextChanged, which hides the clear button again.
        name.setText("");
    }

    @OnClick(R.id.update_nickname_back)
    public void onBack(){
        finish();
    }

    @OnClick(R.id.update_nickname_btn)
    public void onSave(){
        String nickname = name.getText().toString().trim();
        // The check runs on the trimmed text, so a name of only spaces is rejected before any
        // request is made.
        if (StringUtils.isEmpty(nickname)){
            ToastUtils.showShort("请输入昵称");
            return;
        }
        HttpService httpService = RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class);
        // The second argument, 1, is passed as-is alongside the nickname. Its meaning lies with
        // HttpService.updateUserInfo.
        Observable<ResponseEntity<String>> observable = httpService.updateUserInfo(nickname, 1);
        // The network call runs on the IO scheduler. Results are delivered through runOnUiThread
        // so the callback can touch views and finish the activity.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        //将昵称更新到本地
                        // The cached profile is rewritten only after the server accepts the
                        // change, so local and server nicknames stay in step; without one
                        // there is nothing to rewrite.
                        if (info != null) {
                            info.setNickname(nickname);
                            MmkvUtils.INSTANCE.encodeJson("user_info", info);
                        }
                        // The caller gets the new name even when no cached profile existed to
                        // update.
                        Intent intent = new Intent();
                        intent.putExtra("name", nickname);
                        setResult(1, intent);
                        finish();
                    }
                });
    }
}
