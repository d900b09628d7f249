/*
 * Shows the download progress of a new app version as a circular indicator with a percentage
 * label. The caller builds it, pushes values through setProgress and ends it with dismiss().
 * create() makes the dialog impossible to cancel by the back key or by an outside touch, so it
 * closes only through dismiss().
 */
package cn.ixlemex.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.CircularProgressView;

/**
 * 下载新版本提示版
 */
public class DownloadAppDialog extends Dialog {
    public DownloadAppDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private DownloadAppDialog mDialog;
        private View mView;
        private CircularProgressView mCircularProgressView;

        public Builder(Context context) {
            mDialog = new DownloadAppDialog(context);
            // A transparent window background lets only the layout's own drawing show.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.download_app_dialog, null, false);
            mDialog.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mCircularProgressView = mView.findViewById(R.id.download_app_progress);
            mCircularProgressView.setProgress(0);
            mCircularProgressView.setText(mCircularProgressView.getProgress() + "%");
        }

        /**
         * The label is built from getProgress() rather than from the argument, so it shows the
         * value the view stored. For example, setProgress(42) shows "42%".
         */
        public void setProgress(int progress) {
            mCircularProgressView.setProgress(progress);
            mCircularProgressView.setText(mCircularProgressView.getProgress() + "%");
        }


        public DownloadAppDialog create() {
            mDialog.setContentView(mView);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

        public void dismiss() {
            mDialog.dismiss();
        }
    }
}
