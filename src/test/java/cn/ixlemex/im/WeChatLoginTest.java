/*
 * Logs in through WeChat without the WeChat app. The test taps the WeChat button, sees the
 * not-installed toast, and then calls the entry activity's onResp with an auth code, as WeChat
 * would. A code tied to a bound account goes straight home. A code tied to an account without a
 * phone opens the bind screen. Going back from it leaves login open. A second approval with a
 * bound number and its SMS code ends on the identity choice, with the WeChat openid linked to the
 * new user.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.ui.ChooseIdentityActivity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.LoginActivity;
import cn.ixlemex.im.ui.me.BindPhoneActivity;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.wxapi.WXEntryActivity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

/** F4: log in with WeChat; an account without a phone binds one first. */
public class WeChatLoginTest extends AppTestBase {

    /** The user taps the WeChat button; WeChat is absent here, so the test answers as WeChat would. */
    private LoginActivity approveInWeChat(String code) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.weixin_login);
        assertEquals("您的设备未安装微信客户端", latestToast());
        weChatAnswers(code);
        return login;
    }

    private static void weChatAnswers(String code) {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = code;
        // The response is passed to onResp of a freshly launched entry activity; nothing checks
        // how that activity was started.
        launch(WXEntryActivity.class).onResp(auth);
    }

    private JSONObject signedInUser() {
        User user = MmkvUtils.INSTANCE.decodeObj("user", User.class);
        // The stored token starts with the token head; cutting off that many characters leaves the
        // token the server's store looks users up by.
        return server.store().userByToken(user.getToken().substring(user.getTokenHead().length()));
    }

    @Test
    public void boundAccountLogsIn() {
        approveInWeChat("wxcode-100001");
        waitForStarted(HomeActivity.class);
        // The code wxcode-100001 must resolve to the account that owns 13900139000.
        assertEquals("13900139000", signedInUser().getString("phone"));
    }

    @Test
    public void accountWithoutPhoneBindsOneThenLogsIn() {
        LoginActivity login = approveInWeChat("wxcode-nophone");
        Intent request = waitForStarted(BindPhoneActivity.class);
        // back without binding: no result, the log-in screen stays
        BindPhoneActivity bind = launch(BindPhoneActivity.class, request);
        click(bind, R.id.bind_phone_back);
        // The bind screen's result is handed to login by hand, and login must not finish without a
        // binding.
        shadowOf(login).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertFalse(login.isFinishing());

        // A second approval is needed because the first bind screen was left without binding.
        weChatAnswers("wxcode-nophone");
        request = waitForStarted(BindPhoneActivity.class);
        bind = launch(BindPhoneActivity.class, request);
        ((EditText) bind.findViewById(R.id.bind_phone_et)).setText("15000150000");
        click(bind, R.id.bind_phone_send);
        waitUntil(() -> server.smsCode("15000150000") != null);
        ((EditText) bind.findViewById(R.id.bind_phone_code_et)).setText(server.smsCode("15000150000"));
        click(bind, R.id.bind_phone_submit);
        // bind was assigned twice, so it is not effectively final and the lambda cannot capture
        // it; this copy can.
        BindPhoneActivity bound = bind;
        waitUntil(bound::isFinishing);
        shadowOf(login).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        // A user created through WeChat goes to the identity choice rather than home.
        waitForStarted(ChooseIdentityActivity.class);
        JSONObject user = signedInUser();
        assertEquals("15000150000", user.getString("phone"));
        assertEquals("微信新用户", user.getString("nickname"));
        // The openid oWx2WithoutPhone must now point at the user that was just bound.
        assertEquals(user.getIntValue("id"), server.store().find("wechatAccounts", "openid", "oWx2WithoutPhone").getIntValue("userId"));
    }
}
