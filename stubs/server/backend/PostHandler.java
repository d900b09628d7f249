// Part of the backend stand-in for the app's server: posts (feeds, search, details, publishing, deleting),
// praise, classifications and the audit entry flag.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * A posts row's status: 0 waiting for audit, 1 published, 2 refused (examineDesc tells why). A new post waits
 * for audit when the seed's postReview setting is true, else it is published at once.
 */
final class PostHandler extends Handler {

    /** Post status of a post that passed audit; only those show in the feeds. */
    static final int PUBLISHED = 1;
    static final int WAITING = 0;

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
        server.route("GET", "portal/invitation/loginSearch", true, this::search);
        server.route("GET", "portal/invitation/getDetails", true, this::details);
        server.route("GET", "portal/invitation/getOtherPageByType", true, this::userPosts);
        server.route("POST", "portal/invitation/publish", true, this::publish);
        server.route("POST", "portal/invitation/delete", true, this::delete);
        server.route("GET", "portal/classify/getAll", false, this::classifications);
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

    /** Published posts whose title or content holds the keyword (every published post for a blank one). */
    private Object search(Request request) {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim().toLowerCase();
        List<JSONObject> posts = views.rows("posts", post -> post.getIntValue("status") == PUBLISHED
                && (post.getString("title").toLowerCase().contains(keyword)
                || post.getString("content").toLowerCase().contains(keyword)));
        return page(posts, request);
    }

    /** A post (PostDetails): published ones for everybody; others for their owner and auditors. */
    private Object details(Request request) {
        JSONObject user = request.user();
        JSONObject row = store.find("posts", "id", request.intParam("id"));
        if (row == null || row.getIntValue("status") != PUBLISHED && row.getIntValue("userId") != Views.id(user)
                && !user.getBooleanValue("auditor")) {
            throw new Refused("帖子不存在");
        }
        JSONObject post = views.post(row, user);
        JSONObject details = Json.pick(post, "id", "userId", "nickname", "icon", "type", "title", "content",
                "address", "createTime", "praiseNumber", "commentNumber", "collectionNumber", "status", "examineDesc");
        details.put("comment", post.getBooleanValue("comment") ? 1 : 0);
        details.put("praiseStatus", post.getBooleanValue("praiseStatus") ? 1 : 0);
        details.put("friendsStatus", post.getBooleanValue("followStatus") ? 1 : 0);
        details.put("collectionStatus", 0);
        // The app parses this field's text as a JSON list of picture URLs.
        details.put("pic", post.getJSONArray("pic").toJSONString());
        return details;
    }

    /**
     * A user's (userId, a jyNumber) posts of one type (1 supply, 2 buy), newest first (HisRelease): the
     * published ones, or all of them for the user himself.
     */
    private Object userPosts(Request request) {
        JSONObject owner = views.userByNumber(request.intParam("userId"));
        int type = request.intParam("type");
        if (type != 1 && type != 2) {
            throw new Refused("帖子类型不正确");
        }
        boolean own = Views.id(owner) == Views.id(request.user());
        List<JSONObject> posts = views.rows("posts", post -> post.getIntValue("userId") == Views.id(owner)
                && post.getIntValue("type") == type && (own || post.getIntValue("status") == PUBLISHED));
        JSONArray page = page(posts, request);
        for (Object post : page) {
            JSONObject view = (JSONObject) post;
            view.put("followStatus", view.getBooleanValue("followStatus") ? 1 : 0);
            view.put("praiseStatus", view.getBooleanValue("praiseStatus") ? 1 : 0);
        }
        return page;
    }

    /**
     * type (1 supply, 2 buy), classifyId (optional), title, content, price (whole yuan, blank for none), city
     * (blank: the user's city), pic (JSON text of the uploaded pictures' URLs).
     */
    private Object publish(Request request) {
        JSONObject user = request.user();
        String content = request.param("content");
        if (content == null || content.isBlank()) {
            throw new Refused("请输入内容");
        }
        int type = request.intParam("type");
        if (type != 1 && type != 2) {
            throw new Refused("帖子类型不正确");
        }
        String classifyId = request.param("classifyId");
        if (classifyId != null && store.find("classifications", "id", classifyId) == null) {
            throw new Refused("分类不存在");
        }
        String priceText = request.param("price") == null ? "" : request.param("price").trim();
        if (!priceText.isEmpty() && !priceText.matches("\\d{1,9}")) {
            throw new Refused("价格格式不正确");
        }
        String city = request.param("city") == null || request.param("city").isBlank()
                ? user.getString("city") : request.param("city").trim();
        boolean review = Boolean.TRUE.equals(store.setting("postReview"));
        JSONObject post = new JSONObject(true);
        post.put("id", store.next("posts", "id"));
        post.put("userId", Views.id(user));
        post.put("type", type);
        if (classifyId != null) {
            post.put("classifyId", Integer.parseInt(classifyId));
        }
        post.put("title", request.param("title") == null ? "" : request.param("title").trim());
        post.put("content", content.trim());
        post.put("price", priceText.isEmpty() ? 0 : Integer.parseInt(priceText));
        post.put("city", city);
        post.put("address", city);
        post.put("createTime", Views.now());
        post.put("pic", views.pictures(request.param("pic")));
        post.put("comment", true);
        post.put("clickNumber", 0);
        post.put("collectionNumber", 0);
        post.put("status", review ? WAITING : PUBLISHED);
        post.put("examineDesc", "");
        store.table("posts").add(post);
        return review ? "发布成功，等待审核" : "发布成功";
    }

    /** Deletes one of the signed-in user's posts with its comments and praises. */
    private Object delete(Request request) {
        JSONObject post = store.find("posts", "id", request.intParam("id"));
        if (post == null) {
            throw new Refused("帖子不存在");
        }
        if (post.getIntValue("userId") != Views.id(request.user())) {
            throw new Refused("只能删除自己的帖子");
        }
        store.table("posts").remove(post);
        store.table("comments").removeAll(views.rows("comments", c -> c.getIntValue("invitationId") == Views.id(post)));
        store.table("praises").removeAll(views.rows("praises", p -> p.getIntValue("invitationId") == Views.id(post)));
        return "删除成功";
    }

    private Object classifications(Request request) {
        List<JSONObject> rows = views.rows("classifications", c -> true);
        rows.sort(Comparator.comparingInt(Views::id));
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = Json.pick(row, "id", "classifyName");
            item.put("classifyIcon", views.url(row.getString("classifyIcon")));
            list.add(item);
        }
        return list;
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
