// Stand-in for PromptDialog (me.leefeng:promptlibrary): a plain Dialog, built in code, with a spinner
// and the loading text; a success, error or warning text shows without the spinner and closes by itself.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;
    private TextView textView;
    private ProgressBar progressBar;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String text) {
        show(text, true);
    }

    public void showSuccess(String text) {
        show(text, false);
    }

    public void showError(String text) {
        show(text, false);
    }

    public void showWarn(String text) {
        show(text, false);
    }

    private void show(String text, boolean loading) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(activity);
            layout.addView(progressBar);
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
        }
        textView.setText(text);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        dialog.show();
        if (!loading) {
            textView.postDelayed(this::dismiss, 1500);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
