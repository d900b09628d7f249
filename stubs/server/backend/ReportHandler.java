// Part of the backend stand-in for the app's server: report reasons and reports of posts and users.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * A postReports row: userId reported post invitationId; a userReports row: userId reported toUserId. Both keep
 * the reason (one of reportReasons), the description and the uploaded pictures' paths.
 */
final class ReportHandler extends Handler {

    private Views views;

    ReportHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/app/getReportReasonList", false, this::reasons);
        server.route("POST", "portal/invitation/complaint", true, this::reportPost);
        server.route("POST", "portal/friends/complaint", true, this::reportUser);
    }

    /** The reasons' names in order; the app reads the JSON text of the data. */
    private Object reasons(Request request) {
        List<JSONObject> rows = views.rows("reportReasons", r -> true);
        rows.sort(Comparator.comparingInt(Views::id));
        JSONArray names = new JSONArray();
        for (JSONObject row : rows) {
            names.add(row.getString("name"));
        }
        return names;
    }

    /** invitationId, reason, content, pic (JSON text of the pictures' URLs). */
    private Object reportPost(Request request) {
        JSONObject post = store.find("posts", "id", request.intParam("invitationId"));
        if (post == null || post.getIntValue("status") != PostHandler.PUBLISHED) {
            throw new Refused("帖子不存在");
        }
        if (post.getIntValue("userId") == Views.id(request.user())) {
            throw new Refused("不能举报自己的帖子");
        }
        JSONObject report = report(request, "postReports");
        report.put("invitationId", Views.id(post));
        store.table("postReports").add(report);
        return "举报成功";
    }

    /** userId (a jyNumber), reason, content, pic (JSON text of the pictures' URLs). */
    private Object reportUser(Request request) {
        JSONObject target = views.userByNumber(request.intParam("userId"));
        if (Views.id(target) == Views.id(request.user())) {
            throw new Refused("不能举报自己");
        }
        JSONObject report = report(request, "userReports");
        report.put("toUserId", Views.id(target));
        store.table("userReports").add(report);
        return "举报成功";
    }

    private JSONObject report(Request request, String table) {
        String reason = request.param("reason");
        if (reason == null || store.find("reportReasons", "name", reason) == null) {
            throw new Refused("请选择举报理由");
        }
        String content = request.param("content");
        JSONObject report = new JSONObject(true);
        report.put("id", store.next(table, "id"));
        report.put("userId", Views.id(request.user()));
        report.put("reason", reason);
        report.put("content", content == null ? "" : content.trim());
        report.put("pic", views.pictures(request.param("pic")));
        report.put("createTime", Views.now());
        return report;
    }
}
