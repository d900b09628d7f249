// Stand-in for SinglePicker (cn.addapp.pickers): a bottom sheet listing the entries (their
// toString()); a tap marks an entry, "确定" reports the marked one (the first until another is
// tapped) to the OnItemPickListener. A plain list has no wheel, so looping and wheel mode change
// nothing here.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> extends PickerDialog {
    private static final int ROW_HEIGHT_DP = 44;
    private static final int VISIBLE_ROWS = 5;
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int MARKED_COLOR = Color.parseColor("#037BFF");

    private final List<T> items;
    private final List<TextView> rows = new ArrayList<>();
    private OnItemPickListener<T> onItemPickListener;
    private int textSize = 16;
    private int itemWidthDp = ViewGroup.LayoutParams.MATCH_PARENT;
    private int marked;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public SinglePicker(Activity activity, T[] items) {
        this(activity, items == null ? null : Arrays.asList(items));
    }

    /**
     * This stub ignores the flag and keeps no state for it; in the library, looping lets the wheel
     * run on from the last entry back to the first.
     */
    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Width of the list column in dp, centred in the sheet. */
    public void setItemWidth(int itemWidth) {
        this.itemWidthDp = itemWidth;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    /** In sp. */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    /** Colour of the line under the top bar and of the lines between entries. */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    @Override
    protected View makeContent() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                list.addView(line(lineColor));
            }
            final int index = i;
            TextView row = new TextView(activity);
            row.setText(String.valueOf(items.get(i)));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            row.setGravity(Gravity.CENTER);
            row.setSingleLine();
            row.setOnClickListener(v -> mark(index));
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
            rows.add(row);
        }
        mark(0);

        ScrollView scroll = new ScrollView(activity);
        int width = itemWidthDp == ViewGroup.LayoutParams.MATCH_PARENT ? itemWidthDp : dp(itemWidthDp);
        scroll.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(activity);
        int height = dp(ROW_HEIGHT_DP) * Math.max(1, Math.min(VISIBLE_ROWS, items.size()));
        content.addView(scroll, new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL));
        return content;
    }

    @Override
    protected void onConfirm() {
        if (onItemPickListener != null && marked < items.size()) {
            onItemPickListener.onItemPicked(marked, items.get(marked));
        }
    }

    private void mark(int index) {
        marked = index;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setTextColor(i == index ? MARKED_COLOR : NORMAL_COLOR);
            rows.get(i).setBackgroundColor(i == index ? Color.parseColor("#F2F2F2") : Color.TRANSPARENT);
        }
    }
}
