// Stand-in for PromptDialog (me.leefeng:promptlibrary): a plain Dialog, built in code, with a spinner
// and the loading text; a success, error or warning text shows without the spinner and closes by itself; an
// action sheet of buttons at the bottom of the screen.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;
    private TextView textView;
    private ProgressBar progressBar;
    private Dialog sheet;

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

    /** A sheet of the buttons in the order given, under the title when there is one; a tap calls the button's listener. */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, padding);
            layout.addView(titleView);
        }
        for (PromptButton button : buttons) {
            TextView buttonView = new TextView(activity);
            buttonView.setText(button.text);
            buttonView.setTextColor(button.textColor);
            buttonView.setTextSize(button.textSize);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setPadding(padding, padding, padding, padding);
            buttonView.setOnClickListener(v -> button.listener.onClick(button));
            layout.addView(buttonView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        sheet = new Dialog(activity);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet.setContentView(layout);
        sheet.setCancelable(cancelable);
        sheet.getWindow().setGravity(Gravity.BOTTOM);
        sheet.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        sheet.show();
    }

    public void dismiss() {
        if (activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (sheet != null && sheet.isShowing()) {
            sheet.dismiss();
        }
    }
}
