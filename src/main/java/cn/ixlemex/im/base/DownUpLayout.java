/*
 * Expand/collapse footer that shows one of two rows: a "down" row when mFlag is true and an "up"
 * row when it is false. Labels and text sizes come from XML attributes. setDownUpShow switches
 * rows and keeps mFlag in step, so getFlag reports which row is visible.
 */
package cn.ixlemex.im.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ixlemex.im.R;

import com.blankj.utilcode.util.StringUtils;

public class DownUpLayout extends LinearLayout {

    private LinearLayout downLl, upLl;
    private TextView downTv, upTv, downIconTv, upIconTv;
    /**
     * Stays true when no attributes are given, so a view built in code starts on the down row.
     * From XML the attribute default is false, so such a view starts on the up row.
     */
    private boolean mFlag = true;

    public DownUpLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public DownUpLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DownUpLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context)
                .inflate(R.layout.down_up_layout, this);
        downLl = findViewById(R.id.down_ll);
        upLl = findViewById(R.id.up_ll);
        downTv = findViewById(R.id.down_txt);
        upTv = findViewById(R.id.up_txt);
        downIconTv = findViewById(R.id.down_icon);
        upIconTv = findViewById(R.id.up_icon);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.down_up_style);
            boolean downUpShow = typedArray.getBoolean(R.styleable.down_up_style_down_up_show, false);
            mFlag = downUpShow;
            downLl.setVisibility(downUpShow ? VISIBLE : GONE);
            upLl.setVisibility(downUpShow ? GONE : VISIBLE);
            String downTxt = typedArray.getString(R.styleable.down_up_style_down_txt);
            // An empty or missing label falls back to "查看全部" (view all) for down and "收起"
            // (collapse) for up.
            downTv.setText(StringUtils.isEmpty(downTxt) ? "查看全部" : downTxt);
            String upTxt = typedArray.getString(R.styleable.down_up_style_up_txt);
            upTv.setText(StringUtils.isEmpty(upTxt) ? "收起" : upTxt);
            // Sizes are read as plain floats, defaulting to 11 for labels and 8 for the sign text;
            // setTextSize(float) treats them as sp.
            downTv.setTextSize(typedArray.getFloat(R.styleable.down_up_style_txt_size, 11));
            upTv.setTextSize(typedArray.getFloat(R.styleable.down_up_style_txt_size, 11));
            downIconTv.setTextSize(typedArray.getFloat(R.styleable.down_up_style_sign_size, 8));
            upIconTv.setTextSize(typedArray.getFloat(R.styleable.down_up_style_sign_size, 8));
            typedArray.recycle();
        }

        // Runs after the attribute branch, so both construction paths end with the visible row
        // matching mFlag.
        setDownUpShow(mFlag);
    }

    public void setDownUpShow(boolean flag) {
        this.mFlag = flag;
        downLl.setVisibility(flag ? VISIBLE : GONE);
        upLl.setVisibility(flag ? GONE : VISIBLE);
    }

    public boolean getFlag() {
        return this.mFlag;
    }

}
