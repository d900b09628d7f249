/*
 * Receives the results that the WeChat SDK sends back to the app. onCreate hands the launching
 * intent to the shared ToolUtils.iwxapi, which calls onReq or onResp on this activity. A
 * successful login reply is rebroadcast to the app with its auth code, any other successful reply
 * clears the share cache folder, and failures are only logged; every response ends the activity.
 */
package cn.ixlemex.im.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixlemex.im.ui.MyApplication;
import cn.ixlemex.im.utils.ToolUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;

//微信sdk 的回调
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolUtils.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: //微信展示消息的请求
                // Show-message requests are only logged, other request types are ignored, and the
                // activity is not finished on this path.
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                WXMediaMessage wxMsg = showReq.message;
                LogUtils.iTag("liao", "" + wxMsg);
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.iTag("liao", "BaseResp.ErrCode.ERR_OK");
                // Only the login reply carries an auth code. It goes out as the "code" extra on
                // the WeiXin_Login action, and setPackage keeps the broadcast inside this app.
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp)resp).code;
                    Intent codeintent = new Intent();
                    codeintent.putExtra("code", code);
                    codeintent.setAction(ToolUtils.BROADREC.WeiXin_Login);
                    codeintent.setPackage(getPackageName());
                    sendBroadcast(codeintent);
                }else {
                    //清空微信分享缓存
                    File file = MyApplication.getInstance().getExternalFilesDir("FX");
                    // Removes the files inside the "FX" folder of app-specific external storage;
                    // the folder itself is kept.
                    FileUtils.deleteFilesInDir(file.getPath());
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtils.iTag("liao", "BaseResp.ErrCode.ERR_USER_CANCEL");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtils.iTag("liao", "BaseResp.ErrCode.ERR_AUTH_DENIED");
                break;
            default:
                LogUtils.iTag("liao", "onResp default errCode " + resp.errCode);
                break;
        }
        // Runs after every branch, so the activity closes as soon as the response is handled.
        finish();
    }
}
