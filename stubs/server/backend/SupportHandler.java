// Part of the backend stand-in for the app's server: the about page's contact details and user feedback.
package backend;

import com.alibaba.fastjson.JSONObject;

/** The seed's about setting holds the contact email and phone; a feedbacks row is one submitted feedback. */
final class SupportHandler extends Handler {

    SupportHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "portal/app/getAbout", false, this::about);
        server.route("POST", "portal/feedback/add", true, this::feedback);
    }

    private Object about(Request request) {
        JSONObject about = (JSONObject) store.setting("about");
        return Json.pick(about, "email", "mobile");
    }

    /** content (required), mobile (the contact number, optional). */
    private Object feedback(Request request) {
        String content = request.param("content") == null ? "" : request.param("content").trim();
        String mobile = request.param("mobile") == null ? "" : request.param("mobile").trim();
        if (content.isEmpty()) {
            throw new Refused("请输入反馈内容");
        }
        if (!mobile.isEmpty() && !mobile.matches(AccountHandler.MOBILE)) {
            throw new Refused("联系电话格式不正确");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("id", store.next("feedbacks", "id"));
        feedback.put("userId", Views.id(request.user()));
        feedback.put("content", content);
        feedback.put("mobile", mobile);
        feedback.put("createTime", Views.now());
        store.table("feedbacks").add(feedback);
        return "提交成功";
    }
}
