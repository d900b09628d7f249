package cn.ixlemex.im.txim;

import android.content.Context;

import cn.ixlemex.im.utils.ToolUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 腾讯 IM 与微信 SDK 的入口
 */
public class TxImAction {

    /**
     * 初始化 IM 与微信。ToolUtils.build() must have loaded the config first.
     */
    public static void build(Context context) {
        TUIKit.init(context, Integer.parseInt(ToolUtils.configs.get("IM_SDK_APP_ID")), TUIKitConfigs.getConfigs());
        String wxAppId = ToolUtils.configs.get("WX_APP_ID");
        ToolUtils.iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        ToolUtils.iwxapi.registerApp(wxAppId);
    }

    /**
     * 上报厂商推送 token，IM 离线消息经该通道送达
     */
    public static void reportImData(String token) {
        String vendor = RomUtils.isXiaomi() ? "mi" : RomUtils.isOppo() ? "oppo" : RomUtils.isVivo() ? "vivo" : "huawei";
        long businessId = Long.parseLong(ToolUtils.pushs.get(vendor + ".bid"));
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(businessId, token), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.iTag("pushMsg", "推送 token 上报成功");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.iTag("pushMsg", "推送 token 上报失败:" + code + " " + desc);
            }
        });
    }
}
