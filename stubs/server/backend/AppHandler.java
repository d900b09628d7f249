// Part of the backend stand-in for the app's server: app versions and the home banners.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class AppHandler extends Handler {

    private Views views;

    AppHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        views = new Views(store, server.baseUrl());
        server.route("POST", "portal/app/checkVersion", false, this::checkVersion);
        server.route("GET", "portal/banner/getHomeBanner", false, this::banners);
    }

    /**
     * The newest version of the app type that is newer than versionCode (the app sends its version name,
     * e.g. 2.0.1); no data when the app is up to date. The APK is served by {@link FileHandler}.
     */
    private Object checkVersion(Request request) {
        int appType = request.intParam("appType");
        int[] current = version(request.param("versionCode"));
        JSONObject newest = null;
        for (JSONObject row : views.rows("appVersions", v -> v.getIntValue("appType") == appType)) {
            int[] candidate = version(row.getString("versionCode"));
            if (compare(candidate, current) > 0
                    && (newest == null || compare(candidate, version(newest.getString("versionCode"))) > 0)) {
                newest = row;
            }
        }
        if (newest == null) {
            return null;
        }
        JSONObject data = new JSONObject(true);
        data.put("versionCode", newest.getString("versionCode"));
        data.put("updateLog", newest.getString("updateLog"));
        data.put("type", newest.getIntValue("type"));
        data.put("apkUrl", views.url(FileHandler.PATH + newest.getString("apkFile")));
        return data;
    }

    private static int[] version(String text) {
        if (text == null || !text.matches("\\d+(\\.\\d+)*")) {
            throw new Refused("版本号格式不正确");
        }
        String[] parts = text.split("\\.");
        int[] version = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            version[i] = Integer.parseInt(parts[i]);
        }
        return version;
    }

    /** Part by part; a missing part counts as 0 (2.1 equals 2.1.0). */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /** The banners in their sort order (FindTopImg). */
    private Object banners(Request request) {
        List<JSONObject> banners = views.rows("banners", b -> true);
        banners.sort(Comparator.comparingInt(b -> b.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject banner : banners) {
            JSONObject item = new JSONObject(true);
            item.put("title", banner.getString("title"));
            item.put("pic", views.url(banner.getString("pic")));
            item.put("skipLocation", banner.getString("skipLocation"));
            list.add(item);
        }
        return list;
    }
}
