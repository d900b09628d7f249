/*
 * Draws six bordered square cells in a row and lays a transparent, cursorless numeric EditText
 * over them, so taps and typing go to the hidden field. After each text change the watcher copies
 * the i-th character into the i-th cell and tells the listener whether all six digits are present.
 * showSoftInputFromWindow focuses the field and raises the keyboard; setEditContent clears it,
 * which also blanks the cells.
 */
package cn.ixlemex.verifycode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排方格显示输入的数字，背后是一个透明的输入框。
 */
public class VerifyCodeView extends RelativeLayout {
    /**
     * Number of cells, and also the length limit on the input.
     */
    private static final int COUNT = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[COUNT];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Cell side of 44dp in pixels, also used as the height of the overlaid EditText so that it
        // covers the row.
        int size = dp(44);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.parseColor("#C9A96E"));
            border.setCornerRadius(dp(4));
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only cells after the first get a left gap, so the row is six cells plus five 8dp
            // gaps wide.
            if (i > 0) params.leftMargin = dp(8);
            row.addView(box, params);
            boxes[i] = box;
        }
        // The row is added first so that the EditText, added later, draws above it and receives
        // the touches.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the typed digits; only the cells show them.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter cuts input at six characters, so s.length() never exceeds COUNT and the
        // loop below indexes boxes safely.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Cells beyond the text length are cleared, so deleting a digit empties its
                    // cell.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Without a listener only the cells are updated.
                if (inputCompleteListener == null) return;
                // Any length below six, including empty after a delete or clear, reports
                // invalidContent.
                if (s.length() == COUNT) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.invalidContent();
                }
            }
        });
        // Full width at the cell height so the hidden field lies over the whole row.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates, e.g. 44dp at density 3 gives
        // 132px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public void showSoftInputFromWindow(Activity activity) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The always-visible soft input mode asks the window to keep the keyboard up; if no input
        // method service is returned, only focus is requested.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, 0);
    }

    /**
     * 清空输入
     */
    public void setEditContent() {
        // Setting empty text runs the watcher, which blanks every cell and calls invalidContent
        // when a listener is set.
        editText.setText("");
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
