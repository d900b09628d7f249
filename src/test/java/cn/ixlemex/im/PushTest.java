package cn.ixlemex.im;

import cn.ixlemex.im.utils.ToolUtils;

import com.blankj.utilcode.util.RomUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** D2: after the IM log-in on home, the ROM's vendor push registers and its token is reported. */
public class PushTest extends AppTestBase {

    /** Sets the device's ROM as Robolectric allows; RomUtils keeps the first ROM it saw. */
    private static void rom(String brand) throws Exception {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(brand);
        Field bean = RomUtils.class.getDeclaredField("bean");
        bean.setAccessible(true);
        bean.set(null, null);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void xiaomiRegistersWithTheConfiguredAppIdAndKey() throws Exception {
        rom("Xiaomi");
        home("13900139000");
        waitUntil(() -> logged("MiPushClient", "appId=" + ToolUtils.pushs.get("mi.appid") + " appKey=" + ToolUtils.pushs.get("mi.appkey")));
    }

    @Test
    public void vivoTokenIsReportedToTheIm() throws Exception {
        rom("vivo");
        home("13900139000");
        waitUntil(() -> logged("pushMsg", "推送 token 上报成功"));
    }
}
