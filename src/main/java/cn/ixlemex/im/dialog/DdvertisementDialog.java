/*
 * Shows a full-screen dialog whose banner pages through share images. It has a close button and
 * three actions on the image of the current page: two share modes and saving it to the device. The
 * Builder inflates the layout and wires every button in its constructor. create() then hands the
 * list of ShareQrCode items to the banner adapter and returns the dialog. The share and save
 * actions take a bitmap from the adapter for the banner's current item, and they keep their
 * buttons disabled until the callback given to TxImAction or PhotoUtils runs.
 */
package cn.ixlemex.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ixlemex.im.R;
import cn.ixlemex.im.adapter.MyShareImgAdapter;
import cn.ixlemex.im.entity.ShareQrCode;
import cn.ixlemex.im.image.RoundImageView;
import cn.ixlemex.im.txim.TxImAction;
import cn.ixlemex.im.utils.PhotoUtils;

import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DdvertisementDialog extends Dialog {

    public DdvertisementDialog(Context context) {
        this(context, R.style.baseDialog);
    }

    public DdvertisementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The window changes below run after super.show(), so they update the window already on
        // screen. They make it fill the screen anchored to the bottom, strip the decor view's
        // padding so the content reaches the edges, and hide the status bar.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static class Builder {
        private DdvertisementDialog mDialog;
        private View mView;
        private Banner mBanner;
        private RoundImageView mRoundImageView;
        private MyShareImgAdapter mMyShareImgAdapter;
        LinearLayout shareXeixin;
        LinearLayout save;
        LinearLayout shareXeixinPy;

        public Builder(Context context) {
            mDialog = new DdvertisementDialog(context);
            mView = LayoutInflater.from(context).inflate(R.layout.dvertisement_dialog, null, false);
            // The view is added here so the lookups and click wiring below work before create()
            // runs; create() later sets the same view again as the whole content.
            mDialog.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mBanner = mView.findViewById(R.id.dvertisement_dialog_banner);
            // The adapter starts with an empty list, so no pages appear until create() supplies
            // the data.
            mMyShareImgAdapter = new MyShareImgAdapter(context, new ArrayList<>());
            mBanner.setAdapter(mMyShareImgAdapter);
            // With auto-looping off, the page changes only when the user swipes, so the current
            // item is the one the user chose.
            mBanner.isAutoLoop(false);
            mBanner.setBannerGalleryEffect(18,10);
            mBanner.addPageTransformer(new AlphaPageTransformer());
            mRoundImageView = mView.findViewById(R.id.dvertisement_dialog_close);
            mRoundImageView.setOnClickListener(v -> mDialog.dismiss());
            shareXeixin = mView.findViewById(R.id.share_weixin);
            // The two share buttons differ only in the share type passed on, 0 here and 1 for the
            // second button.
            shareXeixin.setOnClickListener(v ->  weiXinShare(context,0));
            save = mView.findViewById(R.id.share_save);
            save.setOnClickListener(v ->  savePhoto(context));
            shareXeixinPy = mView.findViewById(R.id.share_weixin_py);
            shareXeixinPy.setOnClickListener(v ->  weiXinShare(context,1));

        }

        public DdvertisementDialog create(List<ShareQrCode> shareQrCodes ) {
            mMyShareImgAdapter.setDatas(shareQrCodes);
            mDialog.setContentView(mView);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }

        /**
         * Both share buttons are disabled together, so neither can start a second share until
         * TxImAction calls back. The bitmap is picked by the banner's current item index.
         */
        public void weiXinShare(Context context,int shareType){
            shareXeixin.setEnabled(false);
            shareXeixinPy.setEnabled(false);
            TxImAction.shareImg(context, mMyShareImgAdapter.getBitmap(mBanner.getCurrentItem()), shareType,() -> {
                shareXeixin.setEnabled(true);
                shareXeixinPy.setEnabled(true);
            });
        }
        /**
         * Only the save button is disabled while PhotoUtils saves the current page's bitmap; its
         * callback enables the button again.
         */
        public void savePhoto(Context context){
            save.setEnabled(false);
            PhotoUtils.saveImage(context, mMyShareImgAdapter.getBitmap(mBanner.getCurrentItem()),() -> save.setEnabled(true));
        }
    }
}
