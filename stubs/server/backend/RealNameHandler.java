// Part of the backend stand-in for the app's server: real-name verification (ID card, then WeBank's face check).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.TreeSet;

/**
 * A realNameAuths row is one attempt: userId, orderNo, faceId, name, idCard, the two ID photos, status (0 waiting
 * for the face check, 2 failed). A user's realNameStatus: 0 none, 1 waiting for the face check, 2 verified,
 * 3 failed (realNameDesc tells why). The face check is WeBank's; its stand-in never passes a face, so no
 * attempt here ever verifies a user.
 */
final class RealNameHandler extends Handler {

    private static final String APP_ID = "IDA00000000";
    private static final String APP_VERSION = "1.0.0";
    private static final int WAITING = 0;
    private static final int FAILED = 2;
    private static final String FACE_REFUSED = "人脸核身未通过";

    private final SecureRandom random = new SecureRandom();

    RealNameHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("POST", "portal/sso/appAuthentication", true, this::start);
        server.route("POST", "portal/sso/checkAuthentication", true, this::check);
    }

    /**
     * name, idCard, positivePic, backPic: starts an attempt and answers what WeBank's SDK needs to run the face
     * check (WbCloudFaceVerify); agreementNo is the orderNo checkAuthentication takes. No licence key is made.
     */
    private Object start(Request request) {
        JSONObject user = request.user();
        if (user.getIntValue("realNameStatus") == 2) {
            throw new Refused("您已完成实名认证");
        }
        String name = request.param("name") == null ? "" : request.param("name").trim();
        String idCard = request.param("idCard") == null ? "" : request.param("idCard").trim().toUpperCase();
        if (name.isEmpty()) {
            throw new Refused("请输入真实姓名");
        }
        if (!idCard.matches("\\d{17}[\\dX]")) {
            throw new Refused("身份证号码格式不正确");
        }
        String orderNo = "RN" + System.currentTimeMillis() + hex(4);
        String faceId = hex(16);
        JSONObject attempt = new JSONObject(true);
        attempt.put("id", store.next("realNameAuths", "id"));
        attempt.put("userId", Views.id(user));
        attempt.put("orderNo", orderNo);
        attempt.put("faceId", faceId);
        attempt.put("name", name);
        attempt.put("idCard", idCard);
        attempt.put("positivePic", request.param("positivePic"));
        attempt.put("backPic", request.param("backPic"));
        attempt.put("status", WAITING);
        attempt.put("createTime", Views.now());
        store.table("realNameAuths").add(attempt);
        user.put("realNameStatus", 1);
        user.put("realNameDesc", "");

        String userId = String.valueOf(user.getIntValue("jyNumber"));
        String nonce = hex(16);
        JSONObject data = new JSONObject(true);
        data.put("faceId", faceId);
        data.put("agreementNo", orderNo);
        data.put("openApiAppId", APP_ID);
        data.put("openApiAppVersion", APP_VERSION);
        data.put("openApiNonce", nonce);
        data.put("openApiUserId", userId);
        data.put("openApiSign", sign(List.of(APP_ID, APP_VERSION, orderNo, faceId, userId, nonce)));
        data.put("verifyMode", "GRADE");
        data.put("keyLicence", "");
        return data;
    }

    /** orderNo: asks WeBank for the attempt's face result, which never passes, and refuses. */
    private Object check(Request request) {
        JSONObject user = request.user();
        JSONObject attempt = store.find("realNameAuths", "orderNo", request.param("orderNo"));
        if (attempt == null || attempt.getIntValue("userId") != Views.id(user)) {
            throw new Refused("认证订单不存在");
        }
        attempt.put("status", FAILED);
        user.put("realNameStatus", 3);
        user.put("realNameDesc", FACE_REFUSED);
        throw new Refused(FACE_REFUSED + "，实名认证失败");
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return HexFormat.of().formatHex(value);
    }

    /** SHA-1 of the values sorted and joined, as WeBank signs its SDK parameters. */
    private static String sign(List<String> values) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(String.join("", new TreeSet<>(values)).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
