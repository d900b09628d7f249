/*
 * Shows a membership prompt, inset from both screen edges, with a close button and a button that
 * opens the routed member screen and then dismisses the dialog. The Builder inflates the layout
 * and sets its margins. create() wires both buttons and returns a dialog that the back key can
 * cancel but an outside touch cannot.
 */
package cn.ixlemex.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixlemex.im.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * vip弹框
 */
public class VipDialog extends Dialog {
    public VipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private VipDialog mDialog;
        private View mLayout;
        private ImageView close;
        private ImageView toLock;

        public Builder(Context context) {
            // A sixth of the screen width in px is used as both side margins. For example, a 1080
            // px screen gives 1080 / 6 = 180.
            int width = ScreenUtils.getScreenWidth()/6;
            mDialog = new VipDialog(context);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.vip_dialog, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(width, 0, width, 0);
            // The margins live in these LinearLayout params, which are attached to the view here.
            // create() passes the same params back through getLayoutParams(), so the side margins
            // remain when the content is set again.
            mDialog.addContentView(mLayout, params);
            close = mLayout.findViewById(R.id.dialog_close);
            toLock = mLayout.findViewById(R.id.dialog_to_lock);
        }

        public VipDialog create() {
            close.setOnClickListener((v -> mDialog.dismiss()));
            toLock.setOnClickListener((v) -> {
                ARouter.getInstance().build("/app/member/MemberActivity").navigation();
                mDialog.dismiss();

            });
            mDialog.setContentView(mLayout, mLayout.getLayoutParams());
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

    }
}
