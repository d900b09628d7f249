/*
 * Feeds WeChat SDK responses straight into the app's two callback activities. A successful share
 * must empty the external FX folder. A cancelled payment must go out as a broadcast with code 404.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.ixlemex.im.ui.MyApplication;
import cn.ixlemex.im.utils.ToolUtils;
import cn.ixlemex.im.wxapi.WXEntryActivity;
import cn.ixlemex.im.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D3: WeChat's answers to share and pay (log-in: WeChatLoginTest; paid: MembershipTest). */
public class WeChatCallbackTest extends AppTestBase {

    /**
     * Collects every broadcast the application has sent, keeps those with the given action, and
     * returns the last one, or null if none matches.
     */
    private static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.stream().filter(i -> action.equals(i.getAction())).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void shareClearsTheShareFolder() throws Exception {
        // The file is made before the callback so that an emptied folder proves the callback
        // deleted it.
        File shared = new File(MyApplication.getInstance().getExternalFilesDir("FX"), "poster.jpg");
        assertTrue(shared.createNewFile());
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        launch(WXEntryActivity.class).onResp(share);
        assertEquals(0, shared.getParentFile().listFiles().length);
    }

    @Test
    public void cancelledPayIsBroadcastAs404() {
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        launch(WXPayEntryActivity.class).onResp(cancelled);
        // getIntExtra defaults to 0, so a broadcast without a code fails instead of passing.
        assertEquals(404, lastBroadcast(ToolUtils.BROADREC.WX_PAY_RESPONSE).getIntExtra("code", 0));
    }
}
