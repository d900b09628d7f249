// Part of the backend stand-in for the app's server: WeChat's OAuth token exchange, WeChat log-in and binding a
// phone to a WeChat account.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A wechatAccounts row is one WeChat user: openid, unionid, nickname, authCode (the code WeChat hands the app
 * when that user approves the log-in) and userId (0 until a phone is bound). The seed's wechatApp setting holds
 * the appid and secret the exchange accepts.
 */
final class WeChatHandler extends Handler {

    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final int EXPIRES_IN = 7200;

    WeChatHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "sns/oauth2/access_token", false, this::accessToken);
        server.route("POST", "portal/login/appWxLogin", false, this::login);
        server.route("GET", "auth/oauth/sendBindMobileSMS", false,
                request -> AccountHandler.sendSms(store, request.param("mobile")));
        server.route("POST", "auth/oauth/bindMobile", false, this::bind);
    }

    /** WeChat's own answer shape, not the app's envelope; errors come as errcode and errmsg. */
    private Object accessToken(Request request) {
        JSONObject app = (JSONObject) store.setting("wechatApp");
        if (!app.getString("appid").equals(request.param("appid"))) {
            return wechatError(40013, "invalid appid");
        }
        if (!app.getString("secret").equals(request.param("secret"))) {
            return wechatError(40125, "invalid appsecret");
        }
        if (!"authorization_code".equals(request.param("grant_type"))) {
            return wechatError(40002, "invalid grant_type");
        }
        JSONObject account = store.find("wechatAccounts", "authCode", request.param("code"));
        if (account == null) {
            return wechatError(40029, "invalid code");
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        account.put("accessToken", accessToken);
        JSONObject answer = new JSONObject(true);
        answer.put("access_token", accessToken);
        answer.put("expires_in", EXPIRES_IN);
        answer.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        answer.put("openid", account.getString("openid"));
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", account.getString("unionid"));
        return raw(JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Raw wechatError(int code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return raw(JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Raw raw(byte[] json) {
        return new BackendServer.Raw(JSON_TYPE, json);
    }

    /**
     * accessToken (from the exchange) and openId. A bound account logs in as the phone log-in does; an
     * unbound one is refused with 1005, its data the openid that bindMobile takes as code.
     */
    private Object login(Request request) {
        JSONObject account = store.find("wechatAccounts", "openid", request.param("openId"));
        String accessToken = request.param("accessToken");
        if (account == null || accessToken == null || !accessToken.equals(account.getString("accessToken"))) {
            throw new Refused("微信授权已失效，请重新授权");
        }
        JSONObject user = store.userById(account.getIntValue("userId"));
        if (user == null) {
            return raw(Json.envelope(1005, "请绑定手机号", account.getString("openid")));
        }
        JSONObject data = new JSONObject(true);
        data.put("token", store.issueToken(user));
        data.put("tokenHead", Store.TOKEN_HEAD);
        data.put("phone", user.getString("phone"));
        return data;
    }

    /**
     * code (the openid), mobile, smsCode (sent by sendBindMobileSMS): links the WeChat account to the phone's
     * user, a new one named after the WeChat nickname when the number has none.
     */
    private Object bind(Request request) {
        JSONObject account = store.find("wechatAccounts", "openid", request.param("code"));
        if (account == null) {
            throw new Refused("微信账号不存在");
        }
        if (store.userById(account.getIntValue("userId")) != null) {
            throw new Refused("该微信已绑定手机号");
        }
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches(AccountHandler.MOBILE)) {
            throw new Refused("手机号格式不正确");
        }
        JSONObject user = store.userByPhone(mobile);
        if (user != null && store.find("wechatAccounts", "userId", Views.id(user)) != null) {
            throw new Refused("该手机号已绑定其他微信");
        }
        if (!store.useSmsCode(mobile, request.param("smsCode"))) {
            throw new Refused("验证码错误");
        }
        if (user == null) {
            user = store.addUser(mobile);
            String nickname = account.getString("nickname");
            if (nickname != null && !nickname.isBlank()) {
                user.put("nickname", nickname);
            }
        }
        account.put("userId", Views.id(user));
        return "绑定成功";
    }
}
