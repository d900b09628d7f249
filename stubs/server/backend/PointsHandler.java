// Part of the backend stand-in for the app's server: the points records of the signed-in user.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A pointRecords row: userId gained number points (spent, when negative) for the pointRules kind tradeType,
 * described by typeText; an invitation reward also names the invited user (memberId).
 */
final class PointsHandler extends Handler {

    /** The tradeType of a record in the answers: the app shows 1 as spent ("-") and any other as gained. */
    private static final int SPENT = 1;
    private static final int GAINED = 2;

    private Views views;

    PointsHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/integral/getRecord", true, this::records);
    }

    /** tradeType 0 all, 1 gained, 2 spent (the tabs' order); curPage, pageSize; newest first (PointsRecord). */
    private Object records(Request request) {
        int filter = request.intParam("tradeType", 0);
        if (filter < 0 || filter > 2) {
            throw new Refused("积分类型不正确");
        }
        int id = Views.id(request.user());
        List<JSONObject> rows = views.rows("pointRecords", r -> r.getIntValue("userId") == id
                && (filter == 0 || (filter == 1) == (r.getIntValue("number") >= 0)));
        rows.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject row : Views.page(rows, request)) {
            int number = row.getIntValue("number");
            JSONObject record = new JSONObject(true);
            record.put("createTime", row.getString("createTime"));
            record.put("number", Math.abs(number));
            record.put("tradeType", number < 0 ? SPENT : GAINED);
            record.put("typeText", row.getString("typeText"));
            list.add(record);
        }
        return list;
    }
}
