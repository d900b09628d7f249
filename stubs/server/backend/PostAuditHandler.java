// Part of the backend stand-in for the app's server: auditing posts that wait for it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Only users whose row has auditor true may audit; see {@link PostHandler} for the post statuses. */
final class PostAuditHandler extends Handler {

    static final int REFUSED = 2;

    private Views views;

    PostAuditHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/invitation/getAuditPageByType", true, this::waiting);
        server.route("POST", "portal/invitation/auditById", true, this::audit);
    }

    /** Posts of one type (1 supply, 2 buy) waiting for audit, newest first, paged (PostEntity). */
    private Object waiting(Request request) {
        auditor(request);
        int type = request.intParam("type");
        if (type != 1 && type != 2) {
            throw new Refused("帖子类型不正确");
        }
        List<JSONObject> posts = views.rows("posts", post -> post.getIntValue("status") == PostHandler.WAITING
                && post.getIntValue("type") == type);
        posts.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject post : Views.page(posts, request)) {
            list.add(views.post(post, request.user()));
        }
        return list;
    }

    /**
     * ids (one post id, or several joined by commas), status 1 publishes them, status 2 refuses them with
     * content as the reason (examineDesc).
     */
    private Object audit(Request request) {
        auditor(request);
        int status = request.intParam("status");
        if (status != PostHandler.PUBLISHED && status != REFUSED) {
            throw new Refused("审核状态不正确");
        }
        String reason = request.param("content") == null ? "" : request.param("content").trim();
        if (status == REFUSED && reason.isEmpty()) {
            throw new Refused("请输入拒绝理由");
        }
        String ids = request.param("ids") == null ? "" : request.param("ids").trim();
        if (!ids.matches("\\d{1,9}(,\\d{1,9})*")) {
            throw new Refused("请选择要审核的帖子");
        }
        List<JSONObject> posts = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject post = store.find("posts", "id", Integer.parseInt(id));
            if (post == null) {
                throw new Refused("帖子不存在");
            }
            if (post.getIntValue("status") != PostHandler.WAITING) {
                throw new Refused("帖子已审核");
            }
            posts.add(post);
        }
        for (JSONObject post : posts) {
            post.put("status", status);
            post.put("examineDesc", status == REFUSED ? reason : "");
            post.put("examineTime", Views.now());
        }
        return status == REFUSED ? "已拒绝" : "审核通过";
    }

    private static void auditor(Request request) {
        if (!request.user().getBooleanValue("auditor")) {
            throw new Refused("没有审核权限");
        }
    }
}
