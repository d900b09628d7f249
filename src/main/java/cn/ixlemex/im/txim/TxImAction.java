/*
 * Static entry points for IM and WeChat: build starts both SDKs from ToolUtils' config, isLogin
 * logs in and then sets up vendor push and the new-message listener, and reportImData sends the
 * push token for offline delivery. The two shareImg overloads serve poster sharing: one fetches
 * the user's QR code and opens the poster dialog, the other saves a bitmap and hands it to WeChat.
 * ToolUtils.iwxapi, set in build, is shared state that the bitmap share reads, so build must run
 * first.
 */
package cn.ixlemex.im.txim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.ixlemex.im.R;
import cn.ixlemex.im.dialog.DdvertisementDialog;
import cn.ixlemex.im.entity.ShareQrCode;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;
import cn.ixlemex.im.ui.MyApplication;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import rx.schedulers.Schedulers;

/**
 * 腾讯 IM 与微信 SDK 的入口
 */
public class TxImAction {

    /**
     * 初始化 IM 与微信。ToolUtils.build() must have loaded the config first.
     */
    public static void build(Context context) {
        // Integer.parseInt throws on a missing or non-numeric IM_SDK_APP_ID, so the config must
        // hold a number.
        TUIKit.init(context, Integer.parseInt(ToolUtils.configs.get("IM_SDK_APP_ID")), TUIKitConfigs.getConfigs());
        String wxAppId = ToolUtils.configs.get("WX_APP_ID");
        // The WeChat API object is kept in ToolUtils.iwxapi, where shareImg later checks for the
        // app and sends requests.
        ToolUtils.iwxapi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        ToolUtils.iwxapi.registerApp(wxAppId);
    }

    /**
     * 新消息到达时刷新首页的消息角标
     */
    private static final V2TIMAdvancedMsgListener MSG_LISTENER = msg -> {
        // Each incoming message sends one broadcast carrying a fixed count of 1.
        Intent intent = new Intent("cn.ixlemex.im.ui.HomeActivity.SET_SUBSCRIPT_NUM");
        intent.putExtra("SUBSCRIPT_NUM", 1);
        MyApplication.getInstance().sendBroadcast(intent);
    };

    /**
     * IM 登录（缓存资料的家友号与签名），成功后接入厂商推送并监听新消息
     */
    public static void isLogin(Activity activity) {
        UserInfo userInfo = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
        // The IM user id is the cached jyNumber turned into a string, paired with the cached user
        // signature.
        TUIKit.login("" + userInfo.getJyNumber(), userInfo.getImUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Vendor push is set up only after a successful login, so a failed login leaves
                // push untouched.
                PushAction.push(activity);
                // Removing before adding keeps a repeated login from registering the same listener
                // twice.
                V2TIMManager.getInstance().removeAdvancedMsgListener(MSG_LISTENER);
                V2TIMManager.getInstance().addAdvancedMsgListener(MSG_LISTENER);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.eTag("lwj", "IM 登录失败:" + errCode + " " + errMsg);
            }
        });
    }

    /**
     * IM 未读消息总数
     */
    public static long getUnreadNum() {
        return ConversationManagerKit.getInstance().getUnreadTotal();
    }

    /**
     * 上报厂商推送 token，IM 离线消息经该通道送达
     */
    public static void reportImData(String token) {
        // Xiaomi, OPPO and vivo ROMs map to their own keys; every other device is treated as
        // "huawei".
        String vendor = RomUtils.isXiaomi() ? "mi" : RomUtils.isOppo() ? "oppo" : RomUtils.isVivo() ? "vivo" : "huawei";
        // The business id comes from a key such as "oppo.bid" and must parse as a long.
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

    /**
     * 分享海报：取我的二维码，配三张海报背景，弹出分享框
     */
    public static void shareImg(Context context, PromptDialog dialog) {
        // The loading dialog is dismissed in onSuccess.
        dialog.showLoading("正在加载...");
        int[] posterBackgrounds = new int[]{
                R.drawable.promotion_poster_1,
                R.drawable.promotion_poster_2,
                R.drawable.promotion_poster_3
        };
        RetrofitFactory.INSTANCE.isToken(true).create(HttpService.class)
                .getMyQrCode(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(runnable -> ApiContent.INSTANCE.getActivity().runOnUiThread(runnable)))
                .subscribe(new BaseObserver<ResponseEntity<ShareQrCode>>() {
                    @Override
                    public void onSuccess(ResponseEntity<ShareQrCode> response) {
                        dialog.dismiss();
                        List<ShareQrCode> pics = new ArrayList<>();
                        // One entry per background, all with the same QR code, so the dialog gets
                        // three posters.
                        for (int defBack : posterBackgrounds) {
                            pics.add(new ShareQrCode(defBack, response.getData().getQrCode()));
                        }
                        new DdvertisementDialog.Builder(context).create(pics).show();
                    }
                });
    }

    /**
     * 微信图片分享，type 0 好友，1 朋友圈；图片先写入分享目录 FX，微信回调后由 WXEntryActivity 清空
     */
    public static void shareImg(Context context, Bitmap bitmap, int type, OnShareListener listener) {
        // Without WeChat only a toast is shown, yet the listener is still called at the end in
        // both branches.
        if (!ToolUtils.iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信客户端");
        } else {
            // The file is named by the current millisecond in the app's external "FX" directory.
            File file = new File(context.getExternalFilesDir("FX"), System.currentTimeMillis() + ".jpg");
            ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(file.getPath());
            WXMediaMessage msg = new WXMediaMessage(imgObj);
            // The thumbnail is 150 wide with the aspect ratio kept: a 1080x1920 bitmap gives
            // 150x266.
            Bitmap thumb = ImageUtils.compressByScale(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth());
            msg.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 80);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction string is made unique by the millisecond timestamp.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            // Any type other than 0 goes to the timeline scene.
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            ToolUtils.iwxapi.sendReq(req);
        }
        listener.onShare();
    }

    public interface OnShareListener {
        void onShare();
    }
}
