// Part of the backend stand-in for the app's server: one request as the handlers see it.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {

    public final HttpExchange exchange;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    /** The signed-in user's row: always set for authorised endpoints, else set when a valid token is sent. */
    JSONObject user;
    /** The envelope's message on success. */
    String message = "";

    Request(HttpExchange exchange, String path) {
        this.exchange = exchange;
        this.path = path;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    public JSONObject user() {
        return user;
    }

    public String param(String name) {
        return query.get(name);
    }

    public int intParam(String name) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            throw new Refused("参数错误");
        }
    }

    /** The parameter as a number, or the fallback when it is absent. */
    public int intParam(String name, int fallback) {
        return query.containsKey(name) ? intParam(name) : fallback;
    }
}
