// Part of the backend stand-in for the app's server: the users' brand walls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** A brands row belongs to userId; icon is an uploaded file's path or a URL. */
final class BrandHandler extends Handler {

    private Views views;

    BrandHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("POST", "portal/brand/list", true, request -> list(request.user()));
        server.route("POST", "portal/brand/getTaBrandList", true,
                request -> list(views.userByNumber(request.intParam("id"))));
        server.route("POST", "portal/brand/add", true, this::add);
        server.route("POST", "portal/brand/update", true, this::update);
        server.route("POST", "portal/brand/delete", true, this::delete);
    }

    /** The user's brands, newest first (Brand). */
    private JSONArray list(JSONObject user) {
        List<JSONObject> brands = views.rows("brands", b -> b.getIntValue("userId") == Views.id(user));
        brands.sort(Views.NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject brand : brands) {
            JSONObject item = Json.pick(brand, "id", "createTime", "name", "brandDesc");
            item.put("icon", views.url(brand.getString("icon")));
            list.add(item);
        }
        return list;
    }

    /** name, brandDesc, icon. */
    private Object add(Request request) {
        JSONObject brand = new JSONObject(true);
        brand.put("id", store.next("brands", "id"));
        brand.put("userId", Views.id(request.user()));
        brand.put("name", "");
        brand.put("brandDesc", "");
        brand.put("icon", "");
        brand.put("createTime", Views.now());
        fill(brand, request);
        if (brand.getString("name").isEmpty()) {
            throw new Refused("请输入品牌名称");
        }
        store.table("brands").add(brand);
        return "保存成功";
    }

    /** id, and the fields to change: name, brandDesc, icon. */
    private Object update(Request request) {
        JSONObject brand = own(request);
        String name = request.param("name");
        if (name != null && name.isBlank()) {
            throw new Refused("请输入品牌名称");
        }
        fill(brand, request);
        return "修改成功";
    }

    private Object delete(Request request) {
        store.table("brands").remove(own(request));
        return "删除成功";
    }

    private void fill(JSONObject brand, Request request) {
        if (request.param("name") != null) {
            brand.put("name", request.param("name").trim());
        }
        if (request.param("brandDesc") != null) {
            brand.put("brandDesc", request.param("brandDesc").trim());
        }
        if (request.param("icon") != null) {
            brand.put("icon", views.path(request.param("icon").trim()));
        }
    }

    private JSONObject own(Request request) {
        JSONObject brand = store.find("brands", "id", request.intParam("id"));
        if (brand == null) {
            throw new Refused("品牌不存在");
        }
        if (brand.getIntValue("userId") != Views.id(request.user())) {
            throw new Refused("只能管理自己的品牌");
        }
        return brand;
    }
}
