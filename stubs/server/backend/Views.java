// Part of the backend stand-in for the app's server: answer shapes several areas share, built from table rows.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Rows refer to users by their row id; answers and requests name users by jyNumber, the number the app
 * shows and compares with its own user's jyNumber (comment and post owners, follow targets).
 */
final class Views {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Newest first: by createTime, then by id. */
    static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject row) -> row.getString("createTime"))
            .thenComparing(row -> row.getIntValue("id")).reversed();

    private final Store store;
    private final String baseUrl;

    Views(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A stored path as a URL of this server; empty values and full URLs stay as they are. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path == null ? "" : path;
        }
        return baseUrl + path;
    }

    /** A URL of this server as the path it stores; other values stay as they are. */
    String path(String url) {
        return url != null && url.startsWith(baseUrl) ? url.substring(baseUrl.length()) : url;
    }

    /** The JSON text of a list of picture URLs (absent or blank: none) as the paths a row stores. */
    JSONArray pictures(String json) {
        JSONArray pictures = new JSONArray();
        if (json == null || json.isBlank()) {
            return pictures;
        }
        List<String> urls;
        try {
            urls = JSON.parseArray(json, String.class);
        } catch (JSONException e) {
            throw new Refused("图片参数错误");
        }
        if (urls == null) {
            return pictures;
        }
        for (String url : urls) {
            if (url == null || url.isBlank()) {
                throw new Refused("图片参数错误");
            }
            pictures.add(path(url));
        }
        return pictures;
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : store.table(table)) {
            if (filter.test((JSONObject) row)) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    /** The page the request asks for with curPage (from 1) and pageSize. */
    static <T> List<T> page(List<T> list, Request request) {
        int page = request.intParam("curPage", 1);
        int size = request.intParam("pageSize", 10);
        if (page < 1 || size < 1) {
            throw new Refused("参数错误");
        }
        long from = (long) (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    JSONObject userByNumber(int jyNumber) {
        JSONObject user = store.find("users", "jyNumber", jyNumber);
        if (user == null) {
            throw new Refused("用户不存在");
        }
        return user;
    }

    static int id(JSONObject row) {
        return row.getIntValue("id");
    }

    String identityName(JSONObject user) {
        JSONObject identity = store.find("identities", "id", user.getIntValue("identityStatus"));
        return identity == null ? "" : identity.getString("name");
    }

    /** The follows row of follower → followed, or null. */
    JSONObject follow(JSONObject follower, JSONObject followed) {
        if (follower == null) {
            return null;
        }
        for (JSONObject row : rows("follows", r -> r.getIntValue("userId") == id(follower))) {
            if (row.getIntValue("toUserId") == id(followed)) {
                return row;
            }
        }
        return null;
    }

    /** The user a comment is addressed to: the replied-to user, else the post's owner. */
    int recipient(JSONObject comment, JSONObject post) {
        Integer reply = comment.getInteger("replyUserId");
        return reply != null ? reply : post.getIntValue("userId");
    }

    /** A user as the friend lists show one (suggested users, follows, fans). */
    JSONObject userCard(JSONObject user) {
        JSONObject card = new JSONObject(true);
        card.put("userId", user.getIntValue("jyNumber"));
        card.put("nickname", user.getString("nickname"));
        card.put("icon", url(user.getString("icon")));
        card.put("city", user.getString("city"));
        card.put("identityName", identityName(user));
        return card;
    }

    /** A post as the feeds show it (PostEntity), seen by the viewer (null when nobody is signed in). */
    JSONObject post(JSONObject row, JSONObject viewer) {
        int postId = id(row);
        JSONObject owner = store.userById(row.getIntValue("userId"));
        List<JSONObject> praises = rows("praises", p -> p.getIntValue("invitationId") == postId);
        List<JSONObject> comments = rows("comments", c -> c.getIntValue("invitationId") == postId);
        comments.sort(NEWEST.reversed());
        JSONArray commentViews = new JSONArray();
        for (JSONObject comment : comments) {
            commentViews.add(comment(comment));
        }
        JSONArray pics = new JSONArray();
        for (Object pic : row.getJSONArray("pic")) {
            pics.add(url((String) pic));
        }
        String createTime = row.getString("createTime");
        JSONObject post = new JSONObject(true);
        post.put("id", postId);
        post.put("userId", owner.getIntValue("jyNumber"));
        post.put("nickname", owner.getString("nickname"));
        post.put("icon", url(owner.getString("icon")));
        post.put("authStatus", owner.getIntValue("realNameStatus"));
        post.put("identityName", identityName(owner));
        post.put("followStatus", follow(viewer, owner) != null);
        post.put("type", row.getIntValue("type"));
        post.put("title", row.getString("title"));
        post.put("content", row.getString("content"));
        post.put("price", row.getIntValue("price"));
        post.put("address", row.getString("address"));
        post.put("createTime", createTime);
        post.put("createTimeText", createTime.substring(0, 16));
        post.put("pic", pics);
        post.put("praiseNumber", praises.size());
        post.put("praiseStatus", viewer != null && praises.stream().anyMatch(p -> p.getIntValue("userId") == id(viewer)));
        post.put("commentNumber", comments.size());
        post.put("comments", commentViews);
        post.put("comment", row.getBooleanValue("comment"));
        post.put("clickNumber", row.getIntValue("clickNumber"));
        post.put("collectionNumber", row.getIntValue("collectionNumber"));
        post.put("status", row.getIntValue("status"));
        post.put("examineDesc", row.getString("examineDesc"));
        return post;
    }

    /** A comment as the post's comment list shows it (CommentDetails). */
    JSONObject comment(JSONObject row) {
        JSONObject author = store.userById(row.getIntValue("userId"));
        JSONObject comment = new JSONObject(true);
        comment.put("id", id(row));
        comment.put("userId", author.getIntValue("jyNumber"));
        comment.put("nickname", author.getString("nickname"));
        comment.put("icon", url(author.getString("icon")));
        comment.put("phone", author.getString("phone"));
        comment.put("content", row.getString("content"));
        comment.put("createTime", row.getString("createTime"));
        Integer replyTo = row.getInteger("replyUserId");
        comment.put("replyStatus", replyTo != null);
        if (replyTo != null) {
            JSONObject replied = store.userById(replyTo);
            comment.put("replyUserId", String.valueOf(replied.getIntValue("jyNumber")));
            comment.put("replyNickName", replied.getString("nickname"));
            comment.put("replyPhone", replied.getString("phone"));
            comment.put("replyIcon", url(replied.getString("icon")));
        }
        return comment;
    }
}
