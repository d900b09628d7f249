/*
 * Placeholder view for an empty list, inflated from activity_empty_list. When XML attributes are
 * present it fills the caption and image from them. Without attributes nothing is set from code,
 * so the inflated layout's own content shows.
 */
package cn.ixlemex.im.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ixlemex.im.R;

import com.blankj.utilcode.util.StringUtils;

/**
 * 空
 */
public class EmptyListLayout extends LinearLayout {

    private TextView descTv;
    private ImageView imgIv;

    public EmptyListLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public EmptyListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EmptyListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context)
                .inflate(R.layout.activity_empty_list, this);
        descTv = findViewById(R.id.empty_list_txt);
        imgIv = findViewById(R.id.empty_list_img);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.empty_list);
            String descTxt = typedArray.getString(R.styleable.empty_list_desc_txt);
            // A missing or empty caption falls back to "列表结果为空" (the list result is empty).
            descTv.setText(StringUtils.isEmpty(descTxt) ? "列表结果为空" : descTxt);
            // getResourceId returns list_empty when the attribute is absent or is not a resource
            // reference.
            int imgRes = typedArray.getResourceId(R.styleable.empty_list_img_msg, R.mipmap.list_empty);
            imgIv.setImageResource(imgRes);
            typedArray.recycle();
        }
    }
}
