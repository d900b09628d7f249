// Part of the backend stand-in for the app's server: the mission centre's tasks of today.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * Each task is 1 when done, else 0, read from the other tables: today's post, sign-in, follow and comment of the
 * user; a WeChat account bound to him; his verified real name; anyone he invited (refUserId).
 */
final class TaskHandler extends Handler {

    private Views views;

    TaskHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/task/getToDay", true, this::today);
    }

    private Object today(Request request) {
        JSONObject user = request.user();
        int id = Views.id(user);
        String today = LocalDate.now().toString();
        JSONObject data = new JSONObject(true);
        data.put("addComment", done(views.rows("comments", c -> c.getIntValue("userId") == id
                && c.getString("createTime").startsWith(today)).size()));
        data.put("addFriends", done(views.rows("follows", f -> f.getIntValue("userId") == id
                && f.getString("createTime").startsWith(today)).size()));
        String phone = user.getString("phone");
        data.put("bindStatus", phone == null || phone.isEmpty() ? 0 : 1);
        data.put("continuitySignIn", done(views.rows("signIns", s -> s.getIntValue("userId") == id
                && today.equals(s.getString("date"))).size()));
        data.put("invitationReg", done(views.rows("users", u -> u.getIntValue("refUserId") == id).size()));
        data.put("realNameStatus", user.getIntValue("realNameStatus") == 2 ? 1 : 0);
        data.put("toDayPostStatus", done(views.rows("posts", p -> p.getIntValue("userId") == id
                && p.getString("createTime").startsWith(today)).size()));
        return data;
    }

    private static int done(int count) {
        return count > 0 ? 1 : 0;
    }
}
