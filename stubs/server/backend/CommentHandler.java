// Part of the backend stand-in for the app's server: comments on posts, the interaction notices and unread counts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A comments row has readStatus for the user it is addressed to (see {@link Views#recipient}); those rows are
 * that user's interaction notices.
 */
final class CommentHandler extends Handler {

    private Views views;

    CommentHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/comment/getList", true, this::list);
        server.route("POST", "portal/comment/addComment", true, this::add);
        server.route("POST", "portal/comment/deleteComment", true, this::delete);
        server.route("GET", "portal/comment/getUserList", true, this::interactions);
        server.route("POST", "portal/comment/readStatus", true, this::read);
        server.route("POST", "portal/comment/getFansAndCommentNoReadList", true, this::unread);
    }

    /** The post's comments, oldest first. */
    private Object list(Request request) {
        JSONObject post = post(request.intParam("invitationId"));
        List<JSONObject> comments = views.rows("comments", c -> c.getIntValue("invitationId") == Views.id(post));
        comments.sort(Views.NEWEST.reversed());
        JSONArray list = new JSONArray();
        for (JSONObject comment : Views.page(comments, request)) {
            list.add(views.comment(comment));
        }
        return list;
    }

    /** userId 0 comments on the post; another userId (a jyNumber) replies to that user. */
    private Object add(Request request) {
        JSONObject post = post(request.intParam("invitationId"));
        String content = request.param("content");
        if (content == null || content.isBlank()) {
            throw new Refused("评论内容不能为空");
        }
        if (!post.getBooleanValue("comment")) {
            throw new Refused("该帖子禁止评论");
        }
        int replyTo = request.intParam("userId", 0);
        JSONObject comment = new JSONObject(true);
        comment.put("id", store.next("comments", "id"));
        comment.put("invitationId", Views.id(post));
        comment.put("userId", Views.id(request.user()));
        comment.put("content", content.trim());
        comment.put("replyUserId", replyTo == 0 ? null : Views.id(views.userByNumber(replyTo)));
        comment.put("readStatus", views.recipient(comment, post) == Views.id(request.user()));
        comment.put("createTime", Views.now());
        store.table("comments").add(comment);
        return replyTo == 0 ? "评论成功" : "回复成功";
    }

    private Object delete(Request request) {
        JSONObject comment = store.find("comments", "id", request.intParam("id"));
        if (comment == null) {
            throw new Refused("评论不存在");
        }
        if (comment.getIntValue("userId") != Views.id(request.user())) {
            throw new Refused("只能删除自己的评论");
        }
        store.table("comments").remove(comment);
        return "删除成功";
    }

    /** Comments addressed to the signed-in user by others, newest first (FriendsInteraction). */
    private Object interactions(Request request) {
        List<JSONObject> comments = notices(request.user());
        comments.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject comment : Views.page(comments, request)) {
            JSONObject post = store.find("posts", "id", comment.getIntValue("invitationId"));
            JSONObject author = store.userById(comment.getIntValue("userId"));
            JSONArray pics = new JSONArray();
            for (Object pic : post.getJSONArray("pic")) {
                pics.add(views.url((String) pic));
            }
            JSONObject notice = new JSONObject(true);
            notice.put("commentId", String.valueOf(Views.id(comment)));
            notice.put("invitationId", String.valueOf(Views.id(post)));
            notice.put("nickname", author.getString("nickname"));
            notice.put("icon", views.url(author.getString("icon")));
            notice.put("content", comment.getString("content"));
            notice.put("createTime", comment.getString("createTime"));
            notice.put("picList", pics);
            notice.put("readStatus", comment.getBooleanValue("readStatus"));
            list.add(notice);
        }
        return list;
    }

    /** Marks the signed-in user's notices on the post (id) read. */
    private Object read(Request request) {
        JSONObject post = post(request.intParam("id"));
        for (JSONObject comment : notices(request.user())) {
            if (comment.getIntValue("invitationId") == Views.id(post)) {
                comment.put("readStatus", true);
            }
        }
        return "已读";
    }

    private Object unread(Request request) {
        JSONObject user = request.user();
        JSONObject data = new JSONObject(true);
        data.put("noFollowReadNumber", views.rows("follows", f -> f.getIntValue("toUserId") == Views.id(user)
                && !f.getBooleanValue("readStatus")).size());
        data.put("noReadNumber", (int) notices(user).stream().filter(c -> !c.getBooleanValue("readStatus")).count());
        return data;
    }

    private List<JSONObject> notices(JSONObject user) {
        return views.rows("comments", comment -> {
            JSONObject post = store.find("posts", "id", comment.getIntValue("invitationId"));
            return post != null && comment.getIntValue("userId") != Views.id(user)
                    && views.recipient(comment, post) == Views.id(user);
        });
    }

    private JSONObject post(int id) {
        JSONObject post = store.find("posts", "id", id);
        if (post == null) {
            throw new Refused("帖子不存在");
        }
        return post;
    }
}
