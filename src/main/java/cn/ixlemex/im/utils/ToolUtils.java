/*
 * Holds app-wide constants and static helpers: cache and broadcast keys, a config map, a paging
 * merge, an image-viewer builder, a permission check and a relative-time formatter. build() fills
 * configs from a raw resource, so it must run before configs is read. iwxapi is shared state that
 * both WeChat callback activities dereference as soon as they open, so it must be assigned before
 * WeChat can launch them. The remaining helpers keep no state and can be called in any order.
 */
package cn.ixlemex.im.utils;

import android.Manifest;
import android.content.Context;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.OnPermissionListener;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量字段
 */
public class ToolUtils {
    public static final String MsgSources = "MsgSources";
    public static final String SUBSCRIPT_NUM = "SUBSCRIPT_NUM";
    public static final String POSTCAAHE = "post_cache";
    public static final String CAROUSELMAP = "carousel_map_cache";
    public static final String USERINFO = "user_info";
    public static final String weixin_info = "weixin_info";
    public static final String MYDATA = "my_data";
    public static final String USER = "user";
    public static final String user_id = "user_id";
    public static final String location = "location";
    public static final String search_friends = "search_friends";
    public static IWXAPI iwxapi = null;
    public static final String um_appid = "YOUR_UMENG_APPKEY";

    public static boolean isTest = false;

    public static Map<String, String> pushs = new HashMap<>();
    /**
     * Key/value pairs from the raw config resource; empty until build() runs, and a later build()
     * overwrites equal keys and keeps the rest.
     */
    public static Map<String, String> configs = new HashMap<>();

    public static void build() {
        // Every line must be non-empty and contain '='; lines whose first character is '#' are
        // skipped as comments.
        List<String> lines = ResourceUtils.readRaw2List(R.raw.config);
        for (String line : lines) {
            if (!"#".equals(line.substring(0, 1))) {
                // Splits at the last '=', so the key may itself contain '=': "a=b=c" gives key
                // "a=b" and value "c".
                int lastIndexOf = line.lastIndexOf("=");
                configs.put(line.substring(0, lastIndexOf), line.substring(lastIndexOf + 1));
            }
        }
    }

    /**
     * 替换List
     */
    public static <T> void replaceDatas(List<T> oldlist, List<T> newlist, int pageIndex, int pageSize) {
        // pageIndex counts from 1, so start is the list index where this page begins; pageSize 10
        // and pageIndex 2 give start 10.
        int start = pageSize * (pageIndex - 1);
        // When the old list already reaches into this page, items are overwritten in place from
        // start and any overflow is appended: with 15 old items and 10 new ones, indexes 10 to 14
        // are replaced and 5 items are added.
        if (oldlist.size() > start) {
            for (T item : newlist) {
                if (start < oldlist.size()) {
                    oldlist.set(start, item);
                } else {
                    oldlist.add(item);
                }
                start++;
            }
        } else {
            // Otherwise the page is appended at the end, even if earlier pages are missing: with 5
            // old items and start 10, the new items begin at index 5.
            oldlist.addAll(newlist);
        }
    }

    //广播字段
    public interface BROADREC {
        /**
         * Intent actions for in-app broadcasts; the WeChat callback activities send WeiXin_Login
         * and WX_PAY_RESPONSE with the package set to this app.
         */
        String TOP_IMMEDIATELY = "cn.ixlemex.im.TOP_IMMEDIATELY";
        String ADD_UPDATE_FIND = "cn.ixlemex.im.ADD_UPDATE_FIND";
        String WeiXin_Login = "cn.ixlemex.im.ui.LoginActivity.WeiXin_Login";
        String Add_Friends = "cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Friends";
        String Add_Comment = "cn.ixlemex.im.ui.me.MissionCenterActivity.Add_Comment";
        String REFRESH_USER_INFO = "cn.ixlemex.im.ui.MeFragment.REFRESH_USER_INFO";
        String UN_BIND_PHONE = "cn.ixlemex.im.ui.LoginActivity.UN_BIND_PHONE";
        String SET_SUBSCRIPT_NUM = "cn.ixlemex.im.ui.HomeActivity.SET_SUBSCRIPT_NUM";
        String MeFragment_MyData = "cn.ixlemex.im.ui.MeFragment.MyData";
        String MeFragment_Qd = "cn.ixlemex.im.ui.MeFragment.qd";
        String UPDATE_MY_COLLECTION = "cn.ixlemex.im.ui.UPDATE_MY_COLLECTION";
        String WX_PAY_RESPONSE = "cn.ixlemex.im.WX_PAY_RESPONSE";
    }

    public interface Notifications {
        String pushMsg = "pushMsg";
    }

    public static final int addressCode = 999;
    public static final int updatePhone = 998;


    /**
     * Returns an unfinished builder, so callers add their own images and options and build it
     * themselves; images load through Glide bound to the given context.
     */
    public static TransferConfig.Builder getBuilder(Context context) {
        return TransferConfig.build()
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(GlideImageLoader.with(context))
                .enableJustLoadHitPage(true)
                .enableScrollingWithPageChange(true)
                .enableDragPause(true);
    }


    //权限设置
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 校验权限
     */
    public static void isPermission(final OnPermissionListener onPermissionListener) {
        // Asks for all permissions in one batch if any is missing. After an earlier denial the
        // rationale callback goes on with this request. A denial calls nothing, so the listener
        // only ever hears of a grant.
        if (!PermissionUtils.isGranted(PERMISSIONS_STORAGE)) {
            PermissionUtils.permission(PERMISSIONS_STORAGE)
                    .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            onPermissionListener.onGranted(permissionsGranted);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        }
                    }).request();
        } else {
            // When everything is already granted, the listener is called at once on the calling
            // thread with the full permission array, and no request is shown.
            onPermissionListener.onGranted(Arrays.asList(PERMISSIONS_STORAGE));
        }
    }

    /**
     * 获取时间
     */
    public static String getDate(String dataTime) {
        // Computes the span between dataTime and now with up to three units in the library's
        // Chinese labels, e.g. "2天3小时5分钟"; dataTime is parsed with the library's default pattern.
        String fitTimeSpanByNow = TimeUtils.getFitTimeSpanByNow(dataTime, 3);
        // The largest unit decides: checking 天 first turns "2天3小时" into "2天前" and drops the
        // smaller units. The number before the unit is parsed, and Math.abs removes any sign.
        if (fitTimeSpanByNow.contains("天")) {
            Integer numInteger = Integer.valueOf(fitTimeSpanByNow.substring(0, fitTimeSpanByNow.indexOf("天")));
            // Beyond 30 days the raw input string is returned instead of a relative label.
            if (Math.abs(numInteger) > 30) {
                return dataTime;
            } else {
                return Math.abs(numInteger) + "天前";
            }
        } else if (fitTimeSpanByNow.contains("小时")) {
            Integer numInteger = Integer.valueOf(fitTimeSpanByNow.substring(0, fitTimeSpanByNow.indexOf("小时")));
            return Math.abs(numInteger) + "小时前";
        } else if (fitTimeSpanByNow.contains("分钟")) {
            Integer numInteger = Integer.valueOf(fitTimeSpanByNow.substring(0, fitTimeSpanByNow.indexOf("分钟")));
            return Math.abs(numInteger) + "分钟前";
        } else {
            // Spans below one minute, shown only in seconds or milliseconds, all read as just now.
            return "刚刚";
        }
    }

}
