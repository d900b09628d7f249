/*
 * Shows a confirmation message with a single button that closes the dialog. setBody() fills in the
 * text, and create() wires the button, so the button does nothing if create() is skipped. The back
 * key cancels the dialog, but a touch outside it does not.
 */
package cn.ixlemex.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlemex.im.R;

/**
 * 确认提示框
 */
public class QdDialog extends Dialog {
    public QdDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private QdDialog qdDialog;
        private View mLayout;
        private TextView sub;
        private TextView body;

        public Builder(Context context) {
            qdDialog = new QdDialog(context);
            // A transparent window background lets the layout's own shape show.
            qdDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.qd_dialog, null, false);
            qdDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sub = mLayout.findViewById(R.id.qd_dialog_btn);
            body = mLayout.findViewById(R.id.qd_dialog_body);
        }

        /**
         * Returns the same Builder so the text can be set and create() called in one chain.
         */
        public Builder setBody(String body) {
            this.body.setText(body);
            return this;
        }

        public QdDialog create() {
            sub.setOnClickListener((v -> qdDialog.dismiss()));
            qdDialog.setContentView(mLayout);
            qdDialog.setCancelable(true);
            qdDialog.setCanceledOnTouchOutside(false);
            return qdDialog;
        }
    }
}
