// Part of the backend stand-in for the app's server: the in-memory state, loaded from the seed file.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every top-level array of the seed is a table of JSON rows (users, identities, …); every other top-level
 * value is a setting (postReview, …). Handlers run while holding this object's lock.
 */
public final class Store {

    public static final String TOKEN_HEAD = "Bearer ";

    private final Map<String, JSONArray> tables = new HashMap<>();
    private final Map<String, Object> settings = new HashMap<>();
    /** Uploaded files by their key (the path they are served under). */
    private final Map<String, BackendServer.Raw> uploads = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> pendingSms = new HashMap<>();
    private final Map<String, String> sentSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public synchronized void load(Path seed) {
        JSONObject root;
        try {
            root = JSON.parseObject(Files.readString(seed));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tables.clear();
        settings.clear();
        uploads.clear();
        tokens.clear();
        pendingSms.clear();
        sentSms.clear();
        for (String name : root.keySet()) {
            Object value = root.get(name);
            if (value instanceof JSONArray table) {
                tables.put(name, table);
            } else {
                settings.put(name, value);
            }
        }
    }

    public synchronized Object setting(String name) {
        return settings.get(name);
    }

    /** Changes a setting until the next load. */
    public synchronized void setSetting(String name, Object value) {
        settings.put(name, value);
    }

    public synchronized void putUpload(String key, BackendServer.Raw file) {
        uploads.put(key, file);
    }

    public synchronized BackendServer.Raw upload(String key) {
        return uploads.get(key);
    }

    public synchronized JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    /** The first row of the table whose field equals the value (numbers and strings compared as text). */
    public synchronized JSONObject find(String table, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (Object row : table(table)) {
            JSONObject object = (JSONObject) row;
            if (String.valueOf(value).equals(String.valueOf(object.get(field)))) {
                return object;
            }
        }
        return null;
    }

    /** One more than the largest value of the field in the table. */
    public synchronized int next(String table, String field) {
        int max = 0;
        for (Object row : table(table)) {
            max = Math.max(max, ((JSONObject) row).getIntValue(field));
        }
        return max + 1;
    }

    public synchronized JSONObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    public synchronized JSONObject userById(int id) {
        return find("users", "id", id);
    }

    public synchronized JSONObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    public synchronized JSONObject addUser(String phone) {
        JSONObject user = new JSONObject();
        int jyNumber = next("users", "jyNumber");
        user.put("id", next("users", "id"));
        user.put("jyNumber", jyNumber);
        user.put("phone", phone);
        user.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.put("icon", "");
        user.put("gender", 0);
        user.put("city", "");
        user.put("imUserSig", "sig" + jyNumber);
        user.put("vip", 0);
        user.put("vipEndDay", 0);
        user.put("vipEndTime", "");
        user.put("vipUseDay", 0);
        user.put("identityStatus", 0);
        table("users").add(user);
        return user;
    }

    /** A new token for the user; the app sends it back as TOKEN_HEAD + token. */
    public synchronized String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("id"));
        return token;
    }

    public synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingSms.put(mobile, code);
        sentSms.put(mobile, code);
        return code;
    }

    /** The last code sent to the mobile, used or not. */
    public synchronized String smsCode(String mobile) {
        return sentSms.get(mobile);
    }

    /** True if the code is the mobile's pending one; it is then used up. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(pendingSms.get(mobile))) {
            return false;
        }
        pendingSms.remove(mobile);
        return true;
    }
}
