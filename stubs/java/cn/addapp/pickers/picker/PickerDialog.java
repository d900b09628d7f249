// Stand-in for the dialog shared by the pickers of cn.addapp.pickers: a sheet at the bottom of the
// screen with a top bar ("取消" left, title, "确定" right) above the picker's own fields. "确定" closes
// the sheet and reports the choice; "取消" only closes it.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;

abstract class PickerDialog {
    protected final Activity activity;
    protected CharSequence titleText = "";
    protected int titleTextSize = 16;
    protected int titleTextColor = Color.parseColor("#333333");
    protected boolean cancelVisible = true;
    protected boolean topLineVisible = true;
    protected int lineColor = Color.parseColor("#E5E5E5");
    private Dialog dialog;

    PickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The fields below the top bar; called once, on the first show(). */
    protected abstract View makeContent();

    /** Reads the fields and calls the listener; the sheet is already closed. */
    protected abstract void onConfirm();

    private Dialog build() {
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton("取消", Color.parseColor("#999999"));
        // Invisible rather than gone, so the title stays centred.
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.INVISIBLE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        topBar.addView(cancel, new LinearLayout.LayoutParams(dp(64), dp(48)));
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        title.setTextColor(titleTextColor);
        title.setGravity(Gravity.CENTER);
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView ok = barButton("确定", Color.parseColor("#037BFF"));
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm();
        });
        topBar.addView(ok, new LinearLayout.LayoutParams(dp(64), dp(48)));
        sheet.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (topLineVisible) {
            sheet.addView(line(lineColor));
        }
        sheet.addView(makeContent(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog sheetDialog = new Dialog(activity);
        sheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheetDialog.setContentView(sheet);
        Window window = sheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return sheetDialog;
    }

    protected View line(int color) {
        View line = new View(activity);
        line.setBackgroundColor(color);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /** The date pickers' row of number fields, between the lines the config asks for. */
    protected View framedRow(LinearLayout row, LineConfig lineConfig) {
        LinearLayout frame = new LinearLayout(activity);
        frame.setOrientation(LinearLayout.VERTICAL);
        boolean lines = lineConfig == null || lineConfig.isVisible();
        int color = lineConfig == null ? lineColor : lineConfig.getColor();
        if (lines) {
            frame.addView(line(color));
        }
        frame.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (lines) {
            frame.addView(line(color));
        }
        return frame;
    }

    /** Adds a number field followed by its unit label (年, 月 …) to the row. */
    protected NumberPicker addField(LinearLayout row, String label, boolean weighted, int min, int max, int value) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.HORIZONTAL);
        column.setGravity(Gravity.CENTER);
        NumberPicker field = new NumberPicker(activity);
        field.setWrapSelectorWheel(false);
        field.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setRange(field, min, max);
        field.setValue(value);
        column.addView(field);
        TextView unit = new TextView(activity);
        unit.setText(label);
        unit.setTextColor(Color.parseColor("#666666"));
        unit.setPadding(dp(2), 0, dp(6), 0);
        column.addView(unit);
        row.addView(column, weighted
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /** Narrows or widens a field's bounds; its value is pulled inside them. */
    protected static void setRange(NumberPicker field, int min, int max) {
        field.setMinValue(0);
        field.setMaxValue(max);
        field.setMinValue(min);
    }

    protected static int daysInMonth(int year, int month) {
        switch (month) {
            case 2:
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    protected int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }
}
