// Part of the backend stand-in for the app's server: the signed-in user's own posts ("my posts").
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class MyPostHandler extends Handler {

    private Views views;

    MyPostHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/invitation/myPageByType", true, this::myPosts);
    }

    /**
     * The signed-in user's posts of one type (1 supply, 2 buy) in every status (waiting, published, refused
     * with examineDesc), newest first, paged (MyLaunch).
     */
    private Object myPosts(Request request) {
        int type = request.intParam("type");
        if (type != 1 && type != 2) {
            throw new Refused("帖子类型不正确");
        }
        List<JSONObject> posts = views.rows("posts", post -> post.getIntValue("userId") == Views.id(request.user())
                && post.getIntValue("type") == type);
        posts.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject post : Views.page(posts, request)) {
            JSONObject view = views.post(post, request.user());
            view.put("followStatus", view.getBooleanValue("followStatus") ? 1 : 0);
            view.put("praiseStatus", view.getBooleanValue("praiseStatus") ? 1 : 0);
            list.add(view);
        }
        return list;
    }
}
