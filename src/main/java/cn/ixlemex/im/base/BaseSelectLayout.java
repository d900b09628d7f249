/*
 * Settings-style row view inflated from base_select_layout. It holds a left image and label, a
 * right image, label and next arrow, and top and bottom divider lines. Construction fills a
 * name-to-drawable map from two parallel arrays, then configures each child from XML attributes
 * when any are given; without attributes the inflated layout is left as it is. Afterwards callers
 * can change the right label and set the right image from a URL string or a Bitmap.
 */
package cn.ixlemex.im.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ixlemex.im.R;
import cn.ixlemex.im.utils.GlideOptions;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * 高仿ioslayout
 */
public class BaseSelectLayout extends LinearLayout {
    /**
     * keys and icons are parallel arrays: keys[i] names the drawable icons[i]. They must keep the
     * same length, because initView indexes icons by the keys index.
     */
    private final String[] keys = {"defaultIcon"};
    private final int[] icons = {R.mipmap.def_icon};
    private LinearLayout topLine;
    private LinearLayout bottomLine;
    private ImageView leftImg;
    private TextView leftTxt;
    private ImageView rightImg;
    private ImageView nextImg;
    private TextView rightTxt;
    private Context context;
    /**
     * Filled once in initView. XML image attributes are looked up here by key, e.g. "defaultIcon"
     * maps to R.mipmap.def_icon.
     */
    private Map<String, Integer> imgs = new HashMap<>();

    public BaseSelectLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public BaseSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public BaseSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public BaseSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        for (int i = 0; i < keys.length; i++) {
            imgs.put(keys[i], icons[i]);
        }
        LayoutInflater.from(context)
                .inflate(R.layout.base_select_layout, this);

        leftImg = findViewById(R.id.base_select_left_img);
        rightImg = findViewById(R.id.base_aelect_right_img);
        nextImg = findViewById(R.id.base_aelect_right_next);
        leftTxt = findViewById(R.id.base_select_left_txt);
        rightTxt = findViewById(R.id.base_aelect_right_txt);
        topLine = findViewById(R.id.base_select_top_line);
        bottomLine = findViewById(R.id.base_select_bottom_line);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseSelectLayout);
            boolean leftIs = typedArray.getBoolean(R.styleable.BaseSelectLayout_base_select_left_is, false);
            leftImg.setVisibility(leftIs ? VISIBLE : GONE);
            // The def_img string must be one of the keys. Any other value, or no value, makes
            // imgs.get return null, which cannot unbox to the int that setImageResource takes.
            if (leftIs) {
                leftImg.setImageResource(imgs.get(typedArray.getString(R.styleable.BaseSelectLayout_base_select_left_def_img)));
            }
            boolean rightIs = typedArray.getBoolean(R.styleable.BaseSelectLayout_base_select_right_is, false);
            rightImg.setVisibility(rightIs ? VISIBLE : GONE);
            if (rightIs) {
                rightImg.setImageResource(imgs.get(typedArray.getString(R.styleable.BaseSelectLayout_base_select_right_def_img)));
            }
            // Defaults when an attribute is absent: the next arrow and top line are shown, while
            // the bottom line and both images are hidden.
            boolean rightNextIs = typedArray.getBoolean(R.styleable.BaseSelectLayout_base_select_right_next_is, true);
            nextImg.setVisibility(rightNextIs ? VISIBLE : GONE);
            String leftText = typedArray.getString(R.styleable.BaseSelectLayout_base_select_left_txt);
            // Null or empty text becomes "", replacing any text the inflated layout had.
            leftTxt.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
            String rightText = typedArray.getString(R.styleable.BaseSelectLayout_base_select_right_txt);
            rightTxt.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
            String color = typedArray.getString(R.styleable.BaseSelectLayout_base_select_right_txt_color);
            // The colour is read as a string for Color.parseColor and defaults to #333333. A value
            // parseColor cannot read throws IllegalArgumentException.
            rightTxt.setTextColor(Color.parseColor(TextUtils.isEmpty(color) ? "#333333" : color));
            boolean topLineIs = typedArray.getBoolean(R.styleable.BaseSelectLayout_base_select_top_line_is, true);
            topLine.setVisibility(topLineIs ? VISIBLE : GONE);
            boolean bottomLineIs = typedArray.getBoolean(R.styleable.BaseSelectLayout_base_select_bottom_line_is, false);
            bottomLine.setVisibility(bottomLineIs ? VISIBLE : GONE);
            // Recycling hands the TypedArray back to the platform, so it must not be read after
            // this.
            typedArray.recycle();
        }
    }

    public void setRightTxt(String txt) {
        rightTxt.setText(txt);
    }

    /**
     * Loads the URL into the right image through Glide, with GlideOptions.circleOptions() as the
     * default request options.
     */
    public void setRightIcon(String url) {
        Glide.with(getContext())
                .applyDefaultRequestOptions(GlideOptions.circleOptions())
                .load(url)
                .into(rightImg);
    }

    /**
     * Accepts a Bitmap, which is set directly, or a String, which is loaded through Glide as in
     * setRightIcon(String). Any other type, including null, leaves the image unchanged.
     */
    public <T> void setRightIcon(T url) {
        if (url instanceof Bitmap) {
            rightImg.setImageBitmap((Bitmap) url);
        } else if (url instanceof String) {
            Glide.with(context)
                    .applyDefaultRequestOptions(GlideOptions.circleOptions())
                    .load(url)
                    .into(rightImg);
        }

    }


}
