// Part of the backend stand-in for the app's server: VIP goods and their orders.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A vipOrders row: userId ordered goodId at orderPrice, to pay with payType (1 Alipay, 2 WeChat); status 0
 * unpaid, 1 paid (payTime). No payment ever reaches this server, so an order stays unpaid and the user does
 * not become VIP.
 */
final class MemberHandler extends Handler {

    static final int ALIPAY = 1;
    static final int WECHAT = 2;
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final SecureRandom random = new SecureRandom();
    /** The merchant's WeChat pay key, which signs the pay parameters. */
    private final String wxKey;
    private KeyPair alipayKeys;
    private Views views;

    MemberHandler(Store store) {
        super(store);
        // A new random key is made each run, whereas WeChat Pay checks a sign against the API key
        // set on the merchant's account, so a sign made with this key would not pass there.
        wxKey = hex(16);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("POST", "portal/member/getGoodsList", true, this::goods);
        server.route("POST", "portal/member/goodOrder", true, this::order);
        server.route("POST", "portal/member/getOrderList", true, this::orders);
    }

    /** The VIP goods in id order (VipGoods). */
    private Object goods(Request request) {
        List<JSONObject> rows = views.rows("vipGoods", g -> true);
        rows.sort(Comparator.comparingInt(Views::id));
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            list.add(Json.pick(row, "id", "goodName", "day", "totalPrice", "unit", "desc"));
        }
        return list;
    }

    /**
     * goodId, payType: a new unpaid order, answered with what the pay SDK needs (PayResponse): WeChat's
     * PayReq fields for payType 2, Alipay's signed order string (orderInfo) for payType 1.
     */
    private Object order(Request request) {
        JSONObject good = store.find("vipGoods", "id", request.intParam("goodId"));
        if (good == null) {
            throw new Refused("会员商品不存在");
        }
        int payType = request.intParam("payType");
        if (payType != ALIPAY && payType != WECHAT) {
            throw new Refused("支付方式不正确");
        }
        LocalDateTime now = LocalDateTime.now();
        int id = store.next("vipOrders", "id");
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("userId", Views.id(request.user()));
        order.put("goodId", Views.id(good));
        order.put("goodName", good.getString("goodName"));
        order.put("orderNo", now.format(ORDER_TIME) + String.format("%06d", id));
        order.put("orderPrice", good.getBigDecimal("totalPrice"));
        order.put("payType", payType);
        order.put("status", 0);
        order.put("createTime", now.format(Views.TIME));
        order.put("payTime", "");
        store.table("vipOrders").add(order);
        return payType == WECHAT ? wechat(order, now) : alipay(order, now);
    }

    /** The signed-in user's orders, newest first (VipPurchaseRecords). */
    private Object orders(Request request) {
        List<JSONObject> rows = views.rows("vipOrders", o -> o.getIntValue("userId") == Views.id(request.user()));
        rows.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject row : Views.page(rows, request)) {
            list.add(Json.pick(row, "orderNo", "goodName", "orderPrice", "payType", "status", "createTime", "payTime"));
        }
        return list;
    }

    /** The app's WeChat pay fields, signed as WeChat signs them (MD5 of the sorted fields and the key). */
    private JSONObject wechat(JSONObject order, LocalDateTime now) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", appConfig("WX_APP_ID"));
        fields.put("partnerid", WX_PARTNER_ID);
        // WeChat Pay issues a prepayid from its unified order call; this one is only the order
        // time plus random hex, so WeChat holds no prepay order under it.
        fields.put("prepayid", "wx" + now.format(ORDER_TIME) + hex(9));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", hex(16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("prepayId", fields.get("prepayid"));
        String sign;
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((join(fields, false) + "&key=" + wxKey).getBytes(StandardCharsets.UTF_8));
            sign = HexFormat.of().withUpperCase().formatHex(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        JSONObject pay = new JSONObject(true);
        pay.put("appid", fields.get("appid"));
        pay.put("partnerid", fields.get("partnerid"));
        pay.put("prepayid", fields.get("prepayid"));
        pay.put("packageValue", fields.get("package"));
        pay.put("noncestr", fields.get("noncestr"));
        pay.put("timestamp", fields.get("timestamp"));
        pay.put("sign", sign);
        return pay;
    }

    /** An Alipay app-pay order string, signed RSA2 with this server's key as Alipay expects. */
    private JSONObject alipay(JSONObject order, LocalDateTime now) {
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", order.getString("orderNo"));
        biz.put("total_amount", order.getBigDecimal("orderPrice").setScale(2).toPlainString());
        biz.put("subject", order.getString("goodName"));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("timeout_express", "30m");
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", ALIPAY_APP_ID);
        fields.put("biz_content", biz.toJSONString());
        fields.put("charset", "utf-8");
        fields.put("format", "json");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", now.format(Views.TIME));
        fields.put("version", "1.0");
        String sign;
        try {
            // The key pair is made on first use and kept for the run, whereas Alipay verifies
            // against the public key an app registered with it, which this pair never is, so this
            // sign would not pass at Alipay.
            if (alipayKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                alipayKeys = generator.generateKeyPair();
            }
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(alipayKeys.getPrivate());
            rsa.update(join(fields, false).getBytes(StandardCharsets.UTF_8));
            sign = Base64.getEncoder().encodeToString(rsa.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        JSONObject pay = new JSONObject(true);
        pay.put("orderInfo", join(fields, true) + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8));
        return pay;
    }

    /** key=value pairs in key order, joined by "&"; values URL-encoded when asked. */
    private static String join(Map<String, String> fields, boolean encode) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8) : field.getValue());
        }
        return text.toString();
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return HexFormat.of().formatHex(value);
    }

    /** A key=value line of the app's res/raw/config (read from the working directory, as the seed is). */
    private static String appConfig(String key) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Path.of("src/main/res/raw/config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            if (line.startsWith(key + "=")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        throw new IllegalStateException("res/raw/config has no " + key);
    }
}
