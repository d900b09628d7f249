// Part of the backend stand-in for the app's server: applying to be an agent, the agent's data and progress.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * An agentApplications row: userId applied as name (mobile, address) for categoryId; examineStatus 0 waiting,
 * 1 approved (grade, examineTime), 2 refused (examineDesc). A waiting application is approved once the applicant
 * has invited as many users (their refUserId) as the seed's agentInviteTarget; the user's userAgent is then 1.
 */
final class AgentHandler extends Handler {

    private static final int WAITING = 0;
    private static final int APPROVED = 1;

    private Views views;
    private Wallet wallet;

    AgentHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        wallet = new Wallet(views);
        server.route("GET", "portal/userAgent/checkApplyAgentRecord", true, this::record);
        server.route("GET", "portal/userAgent/getCategory", true, this::categories);
        server.route("POST", "portal/userAgent/applyAgent", true, this::apply);
        server.route("GET", "portal/userAgent/getInfoAndMemberCount", true, this::info);
        server.route("GET", "portal/userAgent/getInvitationProgress", true, this::progress);
    }

    /** ApplicationAgentRecord: applyAgentStatus 0 when the user never applied, else 1 and the latest application's state. */
    private Object record(Request request) {
        JSONObject application = application(request.user());
        JSONObject data = new JSONObject(true);
        data.put("applyAgentStatus", application == null ? 0 : 1);
        if (application != null) {
            data.put("examineStatus", application.getIntValue("examineStatus"));
            data.put("examineDesc", application.getString("examineDesc"));
        }
        return data;
    }

    private Object categories(Request request) {
        List<JSONObject> rows = views.rows("agentCategories", c -> true);
        rows.sort(Comparator.comparingInt(Views::id));
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            list.add(Json.pick(row, "id", "categoryName"));
        }
        return list;
    }

    /** name, mobile, address, categoryId; answers the user's UserInfo. A refused applicant may apply again. */
    private Object apply(Request request) {
        JSONObject user = request.user();
        JSONObject last = application(user);
        if (last != null && last.getIntValue("examineStatus") == WAITING) {
            throw new Refused("您的申请正在审核中");
        }
        if (last != null && last.getIntValue("examineStatus") == APPROVED) {
            throw new Refused("您已经是代理商");
        }
        String name = request.param("name");
        String mobile = request.param("mobile");
        String address = request.param("address");
        if (name == null || name.isBlank()) {
            throw new Refused("请输入姓名");
        }
        if (address == null || address.isBlank()) {
            throw new Refused("请选择地址");
        }
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        JSONObject category = store.find("agentCategories", "id", request.param("categoryId"));
        if (category == null) {
            throw new Refused("请选择推广类别");
        }
        JSONObject application = new JSONObject(true);
        application.put("id", store.next("agentApplications", "id"));
        application.put("userId", Views.id(user));
        application.put("categoryId", Views.id(category));
        application.put("name", name.trim());
        application.put("mobile", mobile.trim());
        application.put("address", address.trim());
        application.put("examineStatus", WAITING);
        application.put("examineDesc", "");
        application.put("grade", 0);
        application.put("createTime", Views.now());
        application.put("examineTime", "");
        store.table("agentApplications").add(application);
        JSONObject info = Json.pick(user, "id", "jyNumber", "nickname", "phone", "icon", "gender", "city",
                "imUserSig", "vip", "vipEndDay", "vipEndTime", "vipUseDay");
        info.put("icon", views.url(info.getString("icon")));
        return info;
    }

    /** MyAgent of an approved agent: grade, since when, invited users, subsidies received. */
    private Object info(Request request) {
        JSONObject user = request.user();
        JSONObject application = application(user);
        if (application == null || application.getIntValue("examineStatus") != APPROVED) {
            throw new Refused("您还不是代理商");
        }
        JSONObject data = new JSONObject(true);
        data.put("agentName", application.getString("name"));
        data.put("grade", application.getIntValue("grade"));
        data.put("createTime", application.getString("examineTime"));
        data.put("invitationMemberCount", invited(user));
        data.put("agencySubsidy", wallet.agencySubsidy(user));
        return data;
    }

    /** MyAgent: how many users the applicant has invited (alreadySize) of the number needed (size). */
    private Object progress(Request request) {
        JSONObject user = request.user();
        if (application(user) == null) {
            throw new Refused("您还没有申请代理");
        }
        JSONObject data = new JSONObject(true);
        data.put("size", target());
        data.put("alreadySize", invited(user));
        return data;
    }

    /** The user's latest application, approved first if it waits and the invitation target is reached. */
    private JSONObject application(JSONObject user) {
        List<JSONObject> rows = views.rows("agentApplications", a -> a.getIntValue("userId") == Views.id(user));
        rows.sort(Comparator.comparingInt(Views::id));
        if (rows.isEmpty()) {
            return null;
        }
        JSONObject application = rows.get(rows.size() - 1);
        if (application.getIntValue("examineStatus") == WAITING && invited(user) >= target()) {
            application.put("examineStatus", APPROVED);
            application.put("grade", 1);
            application.put("examineTime", Views.now());
            user.put("userAgent", 1);
        }
        return application;
    }

    private int invited(JSONObject user) {
        return views.rows("users", u -> u.getIntValue("refUserId") == Views.id(user)).size();
    }

    private int target() {
        return ((Number) store.setting("agentInviteTarget")).intValue();
    }
}
