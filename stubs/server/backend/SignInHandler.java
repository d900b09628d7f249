// Part of the backend stand-in for the app's server: daily sign-in and its points.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/** A signIns row: userId signed in on date (yyyy-MM-dd). Points per sign-in come from pointRules. */
final class SignInHandler extends Handler {

    private static final int SIGN_IN = 1;

    private Views views;

    SignInHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/signIn/getSignInfo", true, this::info);
        server.route("POST", "portal/signIn/addSignIn", true, this::signIn);
    }

    private Object info(Request request) {
        JSONObject user = request.user();
        Set<String> days = days(user);
        JSONObject data = new JSONObject(true);
        data.put("userIntegral", user.getIntValue("integral"));
        data.put("continueCounts", streak(days));
        data.put("signStatus", days.contains(LocalDate.now().toString()) ? 1 : 0);
        return data;
    }

    private Object signIn(Request request) {
        JSONObject user = request.user();
        String today = LocalDate.now().toString();
        if (days(user).contains(today)) {
            throw new Refused("今日已签到，明天再来吧");
        }
        JSONObject rule = store.find("pointRules", "tradeType", SIGN_IN);
        int points = rule.getIntValue("number");
        JSONObject signIn = new JSONObject(true);
        signIn.put("id", store.next("signIns", "id"));
        signIn.put("userId", Views.id(user));
        signIn.put("date", today);
        store.table("signIns").add(signIn);
        JSONObject record = new JSONObject(true);
        record.put("id", store.next("pointRecords", "id"));
        record.put("userId", Views.id(user));
        record.put("tradeType", SIGN_IN);
        record.put("typeText", rule.getString("typeText"));
        record.put("number", points);
        record.put("createTime", Views.now());
        store.table("pointRecords").add(record);
        user.put("integral", user.getIntValue("integral") + points);
        request.message = "签到成功，获得" + points + "积分";
        return request.message;
    }

    private Set<String> days(JSONObject user) {
        Set<String> days = new HashSet<>();
        for (JSONObject row : views.rows("signIns", r -> r.getIntValue("userId") == Views.id(user))) {
            days.add(row.getString("date"));
        }
        return days;
    }

    /** Consecutive sign-in days up to today, or up to yesterday when today is still open. */
    private static int streak(Set<String> days) {
        LocalDate day = LocalDate.now();
        if (!days.contains(day.toString())) {
            day = day.minusDays(1);
        }
        int count = 0;
        while (days.contains(day.toString())) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }
}
