// Part of the backend stand-in for the app's server: the response envelope and row helpers.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

final class Json {

    private Json() {
    }

    static byte[] envelope(int code, String message, Object data) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("msg", message);
        envelope.put("data", data);
        return JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
    }

    /** A copy of the row holding only the named fields. */
    static JSONObject pick(JSONObject row, String... fields) {
        JSONObject copy = new JSONObject(true);
        for (String field : fields) {
            if (row.containsKey(field)) {
                copy.put(field, row.get(field));
            }
        }
        return copy;
    }
}
