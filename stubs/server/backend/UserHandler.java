// Part of the backend stand-in for the app's server: the signed-in user's own data.
package backend;

final class UserHandler extends Handler {

    UserHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", "portal/sso/info", true, this::info);
    }

    private Object info(Request request) {
        return Json.pick(request.user(), "id", "jyNumber", "nickname", "phone", "icon", "gender", "city",
                "imUserSig", "vip", "vipEndDay", "vipEndTime", "vipUseDay");
    }
}
