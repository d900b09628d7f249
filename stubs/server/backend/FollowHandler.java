// Part of the backend stand-in for the app's server: follows, fans and suggested users.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** A follows row: userId follows toUserId; readStatus tells whether toUserId has seen the new fan. */
final class FollowHandler extends Handler {

    /** Suggested users per batch. */
    private static final int BATCH = 3;

    private Views views;

    FollowHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("POST", "portal/follow/addFollow", true, this::add);
        server.route("POST", "portal/follow/deleteFollow", true, this::delete);
        server.route("POST", "portal/follow/readStatus", true, this::read);
        server.route("POST", "portal/follow/getFollowUserList", true, this::following);
        server.route("POST", "portal/follow/getToUserFollowList", true, this::fans);
        server.route("POST", "portal/find/getFindUserList", true, this::suggested);
        server.route("POST", "portal/find/changeBatch", true, this::changeBatch);
    }

    private Object add(Request request) {
        JSONObject target = views.userByNumber(request.intParam("id"));
        if (Views.id(target) == Views.id(request.user())) {
            throw new Refused("不能关注自己");
        }
        if (views.follow(request.user(), target) != null) {
            throw new Refused("已关注该用户");
        }
        JSONObject follow = new JSONObject(true);
        follow.put("id", store.next("follows", "id"));
        follow.put("userId", Views.id(request.user()));
        follow.put("toUserId", Views.id(target));
        follow.put("readStatus", false);
        follow.put("createTime", Views.now());
        store.table("follows").add(follow);
        return "关注成功";
    }

    private Object delete(Request request) {
        JSONObject follow = views.follow(request.user(), views.userByNumber(request.intParam("id")));
        if (follow == null) {
            throw new Refused("未关注该用户");
        }
        store.table("follows").remove(follow);
        return "取消关注成功";
    }

    /** Marks the fan (id, a jyNumber) as seen. */
    private Object read(Request request) {
        JSONObject follow = views.follow(views.userByNumber(request.intParam("id")), request.user());
        if (follow == null) {
            throw new Refused("该用户不是您的粉丝");
        }
        follow.put("readStatus", true);
        return "已读";
    }

    /** The users the signed-in user follows, latest follow first (FriendsFollow). */
    private Object following(Request request) {
        List<JSONObject> follows = views.rows("follows", f -> f.getIntValue("userId") == Views.id(request.user()));
        follows.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject follow : follows) {
            JSONObject card = views.userCard(store.userById(follow.getIntValue("toUserId")));
            card.put("followStatus", 1);
            list.add(card);
        }
        return list;
    }

    /** The signed-in user's fans, latest first (FriendsFans): whether followed back, whether seen. */
    private Object fans(Request request) {
        List<JSONObject> follows = views.rows("follows", f -> f.getIntValue("toUserId") == Views.id(request.user()));
        follows.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject follow : follows) {
            JSONObject fan = store.userById(follow.getIntValue("userId"));
            JSONObject card = views.userCard(fan);
            card.put("followStatus", views.follow(request.user(), fan) != null);
            card.put("readStatus", follow.getBooleanValue("readStatus"));
            list.add(card);
        }
        return list;
    }

    private Object suggested(Request request) {
        request.user().put("findBatch", 0);
        return batch(request.user());
    }

    private Object changeBatch(Request request) {
        request.user().put("findBatch", request.user().getIntValue("findBatch") + 1);
        return batch(request.user());
    }

    /**
     * Users the signed-in user does not follow yet, BATCH at a time; each change moves on by one batch and
     * wraps around.
     */
    private JSONArray batch(JSONObject user) {
        List<JSONObject> others = views.rows("users", other -> Views.id(other) != Views.id(user)
                && views.follow(user, other) == null);
        JSONArray list = new JSONArray();
        if (others.isEmpty()) {
            return list;
        }
        int start = user.getIntValue("findBatch") * BATCH;
        for (int i = 0; i < Math.min(BATCH, others.size()); i++) {
            JSONObject card = views.userCard(others.get((start + i) % others.size()));
            card.put("followStatus", false);
            list.add(card);
        }
        return list;
    }
}
