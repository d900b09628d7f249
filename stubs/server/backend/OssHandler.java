// Part of the backend stand-in for the app's server: the OSS upload policies and the OSS-style upload itself.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A policy names this server as the bucket host and a directory under files/ for the user; the app posts
 * the form fields OSSAccessKeyId, policy, signature, key (the directory plus a file name), callback,
 * success_action_status and the file to the host's root. The upload is kept in memory under its key and
 * served at host + "/" + key by {@link FileHandler}; the answer is the envelope the bucket's upload callback
 * gives (OssResponseBean).
 */
final class OssHandler extends Handler {

    static final String ACCESS_KEY_ID = "backend-stand-in";
    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private record Part(String contentType, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private final byte[] secret = new byte[32];
    private String host;

    OssHandler(Store store) {
        super(store);
        new SecureRandom().nextBytes(secret);
    }

    @Override
    void register(BackendServer server) {
        host = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        server.route("GET", "portal/aliyun/oss/policy", true, request -> policy(request, "post"));
        server.route("GET", "portal/aliyun/oss/getReportPolicy", true, request -> policy(request, "report"));
        server.route("GET", "portal/aliyun/oss/getBrandPolicy", true, request -> policy(request, "brand"));
        server.route("GET", "portal/aliyun/oss/getHeadImagePolicy", true, request -> policy(request, "head"));
        server.route("GET", "portal/aliyun/oss/getRealNameAuthPolicy", true, request -> policy(request, "realname"));
        // Uploads are posted to the host's root, as with an OSS PostObject, but the form's
        // callback and success_action_status fields are never read here, whereas OSS would post to
        // the callback URL and pass its reply back.
        server.route("POST", "", false, this::upload);
    }

    /** An upload policy for files/AREA/JYNUMBER/, valid for 30 minutes (OssParamsBean). */
    private Object policy(Request request, String area) {
        String dir = FileHandler.PATH + area + "/" + request.user().getIntValue("jyNumber") + "/";
        JSONObject policy = new JSONObject(true);
        policy.put("expiration", Instant.now().plus(30, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString());
        JSONArray conditions = new JSONArray();
        conditions.add(new JSONArray(List.of("content-length-range", 0, MAX_SIZE)));
        conditions.add(new JSONArray(List.of("starts-with", "$key", dir)));
        policy.put("conditions", conditions);
        String encoded = base64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        // What a bucket would post to the app's server after an upload; here the upload answers it directly.
        JSONObject callback = new JSONObject(true);
        callback.put("callbackUrl", host + "/");
        callback.put("callbackBody", "filename=${object}&size=${size}&mimeType=${mimeType}"
                + "&height=${imageInfo.height}&width=${imageInfo.width}");
        callback.put("callbackBodyType", "application/x-www-form-urlencoded");
        JSONObject data = new JSONObject(true);
        data.put("accessKeyId", ACCESS_KEY_ID);
        data.put("policy", encoded);
        data.put("signature", sign(encoded));
        data.put("dir", dir);
        data.put("host", host);
        data.put("callback", base64(callback.toJSONString().getBytes(StandardCharsets.UTF_8)));
        return data;
    }

    private Object upload(Request request) {
        Map<String, Part> form = multipart(request);
        for (String field : new String[]{"OSSAccessKeyId", "policy", "signature", "key", "file"}) {
            if (!form.containsKey(field)) {
                throw new Refused("缺少上传参数 " + field);
            }
        }
        String encoded = form.get("policy").text();
        if (!ACCESS_KEY_ID.equals(form.get("OSSAccessKeyId").text()) || !MessageDigest.isEqual(
                sign(encoded).getBytes(StandardCharsets.UTF_8), form.get("signature").text().getBytes(StandardCharsets.UTF_8))) {
            throw new Refused("上传签名无效");
        }
        JSONObject policy = JSON.parseObject(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
        if (Instant.parse(policy.getString("expiration")).isBefore(Instant.now())) {
            throw new Refused("上传凭证已过期");
        }
        String key = form.get("key").text();
        Part file = form.get("file");
        // Only starts-with and content-length-range conditions are enforced; OSS also enforces
        // other kinds such as eq, which this loop passes over.
        for (Object item : policy.getJSONArray("conditions")) {
            JSONArray condition = (JSONArray) item;
            if ("starts-with".equals(condition.getString(0)) && !key.startsWith(condition.getString(2))) {
                throw new Refused("上传路径不在许可的目录内");
            }
            if ("content-length-range".equals(condition.getString(0))
                    && (file.bytes().length < condition.getLongValue(1) || file.bytes().length > condition.getLongValue(2))) {
                throw new Refused("文件大小超出限制");
            }
        }
        if (key.endsWith("/") || key.contains("/../")) {
            throw new Refused("文件名不正确");
        }
        String contentType = file.contentType() == null ? "application/octet-stream" : file.contentType();
        store.putUpload(key, new BackendServer.Raw(contentType, file.bytes()));
        int[] size = imageSize(file.bytes());
        JSONObject data = new JSONObject(true);
        data.put("filename", key);
        data.put("size", String.valueOf(file.bytes().length));
        data.put("mimeType", contentType);
        data.put("height", size == null ? "" : String.valueOf(size[1]));
        data.put("width", size == null ? "" : String.valueOf(size[0]));
        return data;
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return base64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, Part> multipart(Request request) {
        String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !boundary.find()) {
            throw new Refused("请以 multipart/form-data 上传");
        }
        byte[] body;
        try {
            body = request.exchange.getRequestBody().readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, blankLine, start);
            if (headerEnd < 0 || headerEnd + blankLine.length > next - 2) {
                throw new Refused("上传内容格式不正确");
            }
            String name = null;
            String contentType = null;
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher matcher = NAME.matcher(line);
                    name = matcher.find() ? matcher.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(contentType, Arrays.copyOfRange(body, headerEnd + blankLine.length, next - 2)));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Width and height of a PNG or JPEG picture, or null for other files. */
    private static int[] imageSize(byte[] b) {
        if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{int32(b, 16), int32(b, 20)};
        }
        if (b.length >= 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < b.length && (b[i] & 0xff) == 0xFF) {
                int marker = b[i + 1] & 0xff;
                // Start-of-frame markers (not DHT C4, JPG C8, DAC CC) hold the height and then the width.
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    return new int[]{uint16(b, i + 7), uint16(b, i + 5)};
                }
                i += 2 + uint16(b, i + 2);
            }
        }
        return null;
    }

    private static int uint16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | b[at + 1] & 0xff;
    }

    private static int int32(byte[] b, int at) {
        return uint16(b, at) << 16 | uint16(b, at + 2);
    }
}
