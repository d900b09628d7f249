// Part of the backend stand-in for the app's server: provinces and their cities.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/** A regions row has levelType 1 for a province, 2 for a city (parentId: its province). */
final class RegionHandler extends Handler {

    private Views views;

    RegionHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("GET", "portal/city/getProvinceAll", false, this::provinces);
        server.route("GET", "portal/city/getCityAll", false, this::cities);
    }

    private Object provinces(Request request) {
        return list(views.rows("regions", r -> r.getIntValue("levelType") == 1));
    }

    private Object cities(Request request) {
        JSONObject province = store.find("regions", "id", request.param("parentId"));
        if (province == null || province.getIntValue("levelType") != 1) {
            throw new Refused("省份不存在");
        }
        return list(views.rows("regions", r -> r.getIntValue("levelType") == 2
                && r.getIntValue("parentId") == Views.id(province)));
    }

    private static JSONArray list(List<JSONObject> regions) {
        regions.sort(Comparator.comparingInt(Views::id));
        JSONArray list = new JSONArray();
        for (JSONObject region : regions) {
            list.add(Json.pick(region, "id", "name", "parentId", "shortName", "levelType", "cityCode", "zipCode",
                    "lng", "lat", "pinYin", "hot"));
        }
        return list;
    }
}
