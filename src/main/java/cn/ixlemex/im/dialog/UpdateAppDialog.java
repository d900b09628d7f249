/*
 * Announces a new app version with its version code and update log, and on confirm passes the
 * download location to a listener supplied by the caller. setBody() must run before the update
 * button is clicked, because the click handler reads the stored CheckVersion. create() takes the
 * listener and wires the close and update buttons.
 */
package cn.ixlemex.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlemex.im.R;
import cn.ixlemex.im.entity.CheckVersion;

public class UpdateAppDialog extends Dialog {
    public UpdateAppDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private UpdateAppDialog mDialog;
        private View mView;
        private ImageView close;
        private TextView versionTv;
        private TextView updateTv;
        private TextView logTv;
        private CheckVersion mCheckVersion;

        public Builder(Context context) {
            mDialog = new UpdateAppDialog(context);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.update_app_dialog, null, false);
            mDialog.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            close = mView.findViewById(R.id.update_app_close);
            versionTv = mView.findViewById(R.id.update_app_version);
            logTv = mView.findViewById(R.id.update_app_log);
            updateTv = mView.findViewById(R.id.update_app_update);
        }

        public Builder setBody(CheckVersion checkVersion) {
            this.mCheckVersion = checkVersion;
            this.versionTv.setText(mCheckVersion.getVersionCode() + "版本全新上线");
            this.logTv.setText(mCheckVersion.getUpdateLog());
            return this;
        }

        public UpdateAppDialog create(UpdateAppDialogListener listener) {
            close.setOnClickListener((v -> mDialog.dismiss()));
            updateTv.setOnClickListener((v -> {
                Uri uri = Uri.parse(mCheckVersion.getApkUrl());
                String baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
                String path = uri.getPath().substring(1);
                listener.update(baseUrl, path);
                mDialog.dismiss();
            }));
            mDialog.setContentView(mView);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

    }

    /**
     * Receives the split download URL from the update button; the dialog is dismissed right after
     * update() returns.
     */
    public interface UpdateAppDialogListener {
        void update(String baseUrl, String endpoint);
    }
}
