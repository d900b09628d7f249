/*
 * Receives WeChat Pay results and turns each one into an in-app WX_PAY_RESPONSE broadcast.
 * onCreate passes the intent to the shared ToolUtils.iwxapi, which calls back onReq or onResp
 * here.
 */
package cn.ixlemex.im.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixlemex.im.utils.ToolUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

//微信支付
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolUtils.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.iTag("liao", baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.iTag("liao", resp);
        // Other response types are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.setAction(ToolUtils.BROADREC.WX_PAY_RESPONSE);
            intent.setPackage(getPackageName());
            // Any error code other than OK, including a user cancel, maps to 404, so receivers see
            // only 200 or 404 and never the WeChat error code.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //支付成功
                intent.putExtra("code", 200);
            } else {
                intent.putExtra("code", 404);
            }
            sendBroadcast(intent);
            // The activity closes only after a pay response.
            finish();
        }
    }
}
