// Part of the backend stand-in for the app's server: pinning posts to the top (now or planned) and the pin records.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A pins row: post invitationId of userId is pinned at topTime (yyyy-MM-dd HH:mm:ss). A plan entry (time,
 * dayCount) pins the post at that time on dayCount days in a row; pinning now is a one-day plan at the
 * current time.
 */
final class TopHandler extends Handler {

    /** The app writes plan times without leading zeros (2024-6-5 9:3:12). */
    private static final DateTimeFormatter PLAN_TIME = DateTimeFormatter.ofPattern("y-M-d H:m:s");

    private Views views;

    TopHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("POST", "portal/top/planTop", true, this::plan);
        server.route("POST", "portal/top/getPlanTopListMonth", true, this::months);
        server.route("POST", "portal/top/getPlanTopListDesc", true, this::records);
        server.route("POST", "portal/top/deletePlanTop", true, this::delete);
    }

    /** JSON body PlanTopBody: invitationId, planTopList [{time, dayCount}]; only for one's own published posts. */
    private Object plan(Request request) {
        JSONObject body;
        try {
            body = JSON.parseObject(new String(request.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new Refused("参数错误");
        }
        if (body == null || body.getInteger("invitationId") == null) {
            throw new Refused("参数错误");
        }
        JSONObject post = ownPost(request, body.getIntValue("invitationId"));
        if (post.getIntValue("status") != PostHandler.PUBLISHED) {
            throw new Refused("帖子未通过审核，不能置顶");
        }
        JSONArray plans = body.getJSONArray("planTopList");
        if (plans == null || plans.isEmpty()) {
            throw new Refused("请添加置顶时间");
        }
        List<LocalDateTime> times = new ArrayList<>();
        for (Object item : plans) {
            JSONObject plan = (JSONObject) item;
            LocalDateTime start;
            try {
                start = LocalDateTime.parse(plan.getString("time") == null ? "" : plan.getString("time").trim(), PLAN_TIME);
            } catch (DateTimeParseException e) {
                throw new Refused("置顶时间格式不正确");
            }
            if (start.toLocalDate().isBefore(LocalDate.now())) {
                throw new Refused("置顶时间不能早于今天");
            }
            int days = plan.getIntValue("dayCount");
            if (days < 1) {
                throw new Refused("置顶天数不正确");
            }
            for (int day = 0; day < days; day++) {
                times.add(start.plusDays(day));
            }
        }
        for (LocalDateTime time : times) {
            JSONObject pin = new JSONObject(true);
            pin.put("id", store.next("pins", "id"));
            pin.put("invitationId", Views.id(post));
            pin.put("userId", Views.id(request.user()));
            pin.put("topTime", time.format(Views.TIME));
            pin.put("createTime", Views.now());
            store.table("pins").add(pin);
        }
        return "置顶成功";
    }

    /** The months the post (invitationId) has pins in, latest first, with how many (TopRecord). */
    private Object months(Request request) {
        JSONObject post = ownPost(request, request.intParam("invitationId"));
        Map<Integer, Integer> counts = new TreeMap<>(Comparator.reverseOrder());
        for (JSONObject pin : views.rows("pins", p -> p.getIntValue("invitationId") == Views.id(post))) {
            counts.merge(month(pin), 1, Integer::sum);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Integer> month : counts.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("topYearMothod", month.getKey());
            item.put("count", month.getValue());
            list.add(item);
        }
        return list;
    }

    /** The post's (invitationId) pins in one month (topYearMothod, e.g. 202406), latest first, paged. */
    private Object records(Request request) {
        JSONObject post = ownPost(request, request.intParam("invitationId"));
        int month = request.intParam("topYearMothod");
        List<JSONObject> pins = views.rows("pins", p -> p.getIntValue("invitationId") == Views.id(post)
                && month(p) == month);
        pins.sort(Comparator.comparing((JSONObject p) -> p.getString("topTime")).thenComparing(Views::id).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject pin : Views.page(pins, request)) {
            JSONObject item = Json.pick(pin, "id", "topTime");
            item.put("topYearMothod", month);
            item.put("count", 1);
            list.add(item);
        }
        return list;
    }

    /** Deletes one of the signed-in user's pins that has not happened yet. */
    private Object delete(Request request) {
        JSONObject pin = store.find("pins", "id", request.intParam("id"));
        if (pin == null || pin.getIntValue("userId") != Views.id(request.user())) {
            throw new Refused("置顶记录不存在");
        }
        if (pin.getString("topTime").compareTo(Views.now()) <= 0) {
            throw new Refused("该置顶已执行，不能删除");
        }
        store.table("pins").remove(pin);
        return "删除成功";
    }

    private JSONObject ownPost(Request request, int id) {
        JSONObject post = store.find("posts", "id", id);
        if (post == null || post.getIntValue("userId") != Views.id(request.user())) {
            throw new Refused("帖子不存在");
        }
        return post;
    }

    /** yyyyMM of the pin's time. */
    private static int month(JSONObject pin) {
        String time = pin.getString("topTime");
        return Integer.parseInt(time.substring(0, 4) + time.substring(5, 7));
    }
}
