// Part of the backend stand-in for the app's server: member identities.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class IdentityHandler extends Handler {

    IdentityHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("POST", "portal/memerIdentity/checkMemberIdentity", true, this::check);
        server.route("POST", "portal/memerIdentity/getMemberIdentityList", true, this::list);
        server.route("POST", "portal/memerIdentity/setMemberIdentity", true, this::set);
    }

    private Object check(Request request) {
        JSONObject data = new JSONObject();
        data.put("identityStatus", request.user().getIntValue("identityStatus"));
        return data;
    }

    private Object list(Request request) {
        JSONArray list = new JSONArray();
        for (Object row : store.table("identities")) {
            list.add(Json.pick((JSONObject) row, "id", "name"));
        }
        return list;
    }

    private Object set(Request request) {
        int id = request.intParam("id");
        if (store.find("identities", "id", id) == null) {
            throw new Refused("身份不存在");
        }
        request.user().put("identityStatus", id);
        return "设置成功";
    }
}
