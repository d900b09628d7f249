// Part of the backend stand-in for the app's server: changing the signed-in user's phone number.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * A phone change takes two SMS codes: checkCode takes the code sent to the current number and answers a
 * one-time upTmpCode (kept on the user's row); updateMobile takes that upTmpCode and the code sent to the new
 * number.
 */
final class AccountHandler extends Handler {

    static final String MOBILE = "1\\d{10}";

    AccountHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "portal/sso/sendUpdateMobileSMS", true, this::sendSms);
        server.route("POST", "portal/sso/checkCode", true, this::checkOldNumber);
        server.route("POST", "portal/sso/updateMobile", true, this::update);
    }

    /** Sends a random code to the mobile and prints it, as the log-in SMS does. */
    static String sendSms(Store store, String mobile) {
        if (mobile == null || !mobile.matches(MOBILE)) {
            throw new Refused("手机号格式不正确");
        }
        String code = store.sendSmsCode(mobile);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return "验证码已发送";
    }

    /** To the user's own number (first step) or to a number no other user has (second step). */
    private Object sendSms(Request request) {
        String mobile = request.param("mobile");
        JSONObject owner = store.userByPhone(mobile);
        if (owner != null && Views.id(owner) != Views.id(request.user())) {
            throw new Refused("该手机号已被注册");
        }
        return sendSms(store, mobile);
    }

    private Object checkOldNumber(Request request) {
        JSONObject user = request.user();
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.equals(user.getString("phone"))) {
            throw new Refused("手机号与当前账号不符");
        }
        if (!store.useSmsCode(mobile, request.param("code"))) {
            throw new Refused("验证码错误");
        }
        String upTmpCode = UUID.randomUUID().toString().replace("-", "");
        user.put("upTmpCode", upTmpCode);
        return upTmpCode;
    }

    private Object update(Request request) {
        JSONObject user = request.user();
        String upTmpCode = request.param("upTmpCode");
        if (upTmpCode == null || !upTmpCode.equals(user.getString("upTmpCode"))) {
            throw new Refused("请先验证原手机号");
        }
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches(MOBILE)) {
            throw new Refused("手机号格式不正确");
        }
        if (mobile.equals(user.getString("phone"))) {
            throw new Refused("新手机号不能与原手机号相同");
        }
        if (store.userByPhone(mobile) != null) {
            throw new Refused("该手机号已被注册");
        }
        if (!store.useSmsCode(mobile, request.param("code"))) {
            throw new Refused("验证码错误");
        }
        user.put("phone", mobile);
        user.remove("upTmpCode");
        return "修改成功";
    }
}
