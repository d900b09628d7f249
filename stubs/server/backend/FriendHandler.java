// Part of the backend stand-in for the app's server: finding users and their public profiles.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class FriendHandler extends Handler {

    private Views views;

    FriendHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("POST", "portal/friends/searchUser", true, this::search);
        server.route("POST", "portal/friends/getUserInfo", true, this::profile);
    }

    /** Other users whose nickname holds the keywords or whose jyNumber is them; none for blank keywords. */
    private Object search(Request request) {
        String keywords = request.param("keywords") == null ? "" : request.param("keywords").trim();
        JSONArray list = new JSONArray();
        if (keywords.isEmpty()) {
            return list;
        }
        List<JSONObject> users = views.rows("users", user -> Views.id(user) != Views.id(request.user())
                && (user.getString("nickname").contains(keywords)
                || keywords.equals(user.getString("jyNumber"))));
        users.sort(Comparator.comparingInt(Views::id));
        for (JSONObject user : users) {
            list.add(profile(user, request.user()));
        }
        return list;
    }

    /** The profile of the user id (a jyNumber). */
    private Object profile(Request request) {
        return profile(views.userByNumber(request.intParam("id")), request.user());
    }

    /** A user as the viewer sees him (FriendsInfo): followStatus, the viewer follows him; friendsStatus, both ways. */
    private JSONObject profile(JSONObject user, JSONObject viewer) {
        boolean following = views.follow(viewer, user) != null;
        JSONObject info = new JSONObject(true);
        info.put("id", user.getIntValue("jyNumber"));
        info.put("jyNumber", user.getIntValue("jyNumber"));
        info.put("nickname", user.getString("nickname"));
        info.put("icon", views.url(user.getString("icon")));
        info.put("gender", user.getIntValue("gender"));
        info.put("city", user.getString("city"));
        info.put("authStatus", user.getIntValue("realNameStatus"));
        info.put("identityName", views.identityName(user));
        info.put("followStatus", following ? 1 : 0);
        info.put("friendsStatus", following && views.follow(user, viewer) != null ? 1 : 0);
        return info;
    }
}
