/*
 * Choice row whose only state is the visibility of one selection marker, inflated from
 * single_choice_layout. The marker starts hidden unless the XML attribute single_choice_dif is
 * true, and setSingleFlag shows or hides it later. The view itself does nothing to keep only one
 * choice selected among sibling rows.
 */
package cn.ixlemex.im.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.ixlemex.im.R;

public class SingleChoiceLayout extends LinearLayout {

    private View singleFlag;

    public SingleChoiceLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public SingleChoiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SingleChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SingleChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.single_choice_layout, this);
        singleFlag = findViewById(R.id.single_choice_select);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleChoice);
            boolean isFlag = typedArray.getBoolean(R.styleable.SingleChoice_single_choice_dif, false);
            singleFlag.setVisibility(isFlag ? VISIBLE : GONE);
            typedArray.recycle();
        }
    }

    /**
     * Only changes visibility and stores no state, so callers that track the selected row must
     * keep that themselves.
     */
    public void setSingleFlag(boolean isFlag) {
        singleFlag.setVisibility(isFlag ? VISIBLE : GONE);
    }

}
