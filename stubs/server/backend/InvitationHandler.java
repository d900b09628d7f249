// Part of the backend stand-in for the app's server: the users the signed-in user invited, and what it earned him.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * The invited members are the users whose refUserId is the signed-in user; the points for inviting one are his
 * pointRecords row naming that member (memberId), which also dates the invitation.
 */
final class InvitationHandler extends Handler {

    private Views views;

    InvitationHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/invitationMember/getIntegralAndCount", true, this::totals);
        server.route("POST", "portal/invitationMember/getInvitationMemberList", true, this::members);
    }

    /** How many he invited, the points that earned him and his promotion bonus in yuan (PersonnelPoints). */
    private Object totals(Request request) {
        JSONObject user = request.user();
        int points = 0;
        for (JSONObject reward : views.rows("pointRecords", r -> r.getIntValue("userId") == Views.id(user)
                && r.containsKey("memberId"))) {
            points += reward.getIntValue("number");
        }
        JSONObject data = new JSONObject(true);
        data.put("count", invited(user).size());
        data.put("sumIntegral", points);
        data.put("promotionBonus", new Wallet(views).promotionBonus(user));
        return data;
    }

    /** curPage, pageSize; latest invitation first (InviteMembers). */
    private Object members(Request request) {
        JSONObject user = request.user();
        List<JSONObject> members = invited(user);
        members.sort(Comparator.comparing((JSONObject member) -> reward(user, member).getString("createTime"))
                .thenComparing(Views::id).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject member : Views.page(members, request)) {
            JSONObject reward = reward(user, member);
            JSONObject item = new JSONObject(true);
            item.put("createTime", reward.getString("createTime"));
            item.put("icon", views.url(member.getString("icon")));
            item.put("integral", reward.getIntValue("number"));
            item.put("nickname", member.getString("nickname"));
            list.add(item);
        }
        return list;
    }

    private List<JSONObject> invited(JSONObject user) {
        return views.rows("users", u -> u.getIntValue("refUserId") == Views.id(user));
    }

    /** The user's reward row for inviting the member; an empty one (no points, no time) when there is none. */
    private JSONObject reward(JSONObject user, JSONObject member) {
        List<JSONObject> rewards = views.rows("pointRecords", r -> r.getIntValue("userId") == Views.id(user)
                && r.getIntValue("memberId") == Views.id(member));
        if (rewards.isEmpty()) {
            JSONObject none = new JSONObject();
            none.put("createTime", "");
            none.put("number", 0);
            return none;
        }
        return rewards.get(0);
    }
}
