// Part of the backend stand-in for the app's server: the post feeds, praise, and the audit entry flag.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class PostHandler extends Handler {

    /** Post status of a post that passed audit; only those show in the feeds. */
    static final int PUBLISHED = 1;

    private Views views;

    PostHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/invitation/homeLoginPageByType", false, this::square);
        server.route("POST", "portal/follow/getFollowInvitationList", true, this::followFeed);
        server.route("GET", "portal/invitation/addPraise", true, this::addPraise);
        server.route("GET", "portal/invitation/addOrDelPraise", true, this::togglePraise);
        server.route("GET", "portal/invitation/getAuditBtnShow", true, this::auditButton);
    }

    /** Published posts, newest first, optionally of one city and one type (1 supply, 2 buy). */
    private Object square(Request request) {
        String city = request.param("city");
        int type = request.intParam("type", 0);
        if (type != 0 && type != 1 && type != 2) {
            throw new Refused("帖子类型不正确");
        }
        List<JSONObject> posts = views.rows("posts", post -> post.getIntValue("status") == PUBLISHED
                && (city == null || city.equals(post.getString("city")))
                && (type == 0 || post.getIntValue("type") == type));
        return page(posts, request);
    }

    /** Published posts of the users the signed-in user follows. */
    private Object followFeed(Request request) {
        String city = request.param("city");
        List<JSONObject> posts = views.rows("posts", post -> post.getIntValue("status") == PUBLISHED
                && (city == null || city.equals(post.getString("city")))
                && views.follow(request.user(), store.userById(post.getIntValue("userId"))) != null);
        return page(posts, request);
    }

    private JSONArray page(List<JSONObject> posts, Request request) {
        posts.sort(Views.NEWEST);
        JSONArray page = new JSONArray();
        for (JSONObject post : Views.page(posts, request)) {
            page.add(views.post(post, request.user()));
        }
        return page;
    }

    private Object addPraise(Request request) {
        JSONObject post = post(request);
        if (praise(post, request.user()) != null) {
            throw new Refused("您已经点过赞了");
        }
        addPraise(post, request.user());
        return "点赞成功";
    }

    private Object togglePraise(Request request) {
        JSONObject post = post(request);
        JSONObject praise = praise(post, request.user());
        if (praise != null) {
            store.table("praises").remove(praise);
            return "取消点赞";
        }
        addPraise(post, request.user());
        return "点赞成功";
    }

    private JSONObject post(Request request) {
        JSONObject post = store.find("posts", "id", request.intParam("id"));
        if (post == null || post.getIntValue("status") != PUBLISHED) {
            throw new Refused("帖子不存在");
        }
        return post;
    }

    private JSONObject praise(JSONObject post, JSONObject user) {
        List<JSONObject> praises = views.rows("praises", p -> p.getIntValue("invitationId") == Views.id(post)
                && p.getIntValue("userId") == Views.id(user));
        return praises.isEmpty() ? null : praises.get(0);
    }

    private void addPraise(JSONObject post, JSONObject user) {
        JSONObject praise = new JSONObject(true);
        praise.put("id", store.next("praises", "id"));
        praise.put("invitationId", Views.id(post));
        praise.put("userId", Views.id(user));
        praise.put("createTime", Views.now());
        store.table("praises").add(praise);
    }

    /** Whether the user may audit posts and withdrawals; the app reads the JSON text of the data. */
    private Object auditButton(Request request) {
        JSONObject data = new JSONObject();
        data.put("isShow", request.user().getBooleanValue("auditor"));
        return data;
    }
}
