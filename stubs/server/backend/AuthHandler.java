// Part of the backend stand-in for the app's server: SMS codes and log-in.
package backend;

import com.alibaba.fastjson.JSONObject;

final class AuthHandler extends Handler {

    AuthHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "auth/oauth/sendLoginSMS", false, this::sendLoginSms);
        server.route("POST", "portal/login/appLoginCode", false, this::loginWithCode);
    }

    private Object sendLoginSms(Request request) {
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        String code = store.sendSmsCode(mobile);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return "验证码已发送";
    }

    private Object loginWithCode(Request request) {
        String mobile = request.param("mobile");
        if (!store.useSmsCode(mobile, request.param("code"))) {
            throw new Refused("验证码错误");
        }
        JSONObject user = store.userByPhone(mobile);
        if (user == null) {
            user = store.addUser(mobile);
        }
        JSONObject data = new JSONObject(true);
        data.put("token", store.issueToken(user));
        data.put("tokenHead", Store.TOKEN_HEAD);
        data.put("phone", mobile);
        return data;
    }
}
