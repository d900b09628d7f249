/*
 * Profile-menu row inflated from me_select_ll, with an icon, a title, a right-hand text block and
 * a red dot. XML attributes set the initial content and visibility. Afterwards the update methods
 * change the icon, title and dot, and updateAuthentication restyles the right block.
 */
package cn.ixlemex.im.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ixlemex.im.R;

public class MeSelectLayout extends LinearLayout {

    private ImageView icon;
    private TextView title, rTxt;
    private View dotView;
    private LinearLayout rLayout;

    public MeSelectLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public MeSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MeSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MeSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.me_select_ll, this);

        icon = findViewById(R.id.me_select_icon);
        title = findViewById(R.id.me_select_title);
        rTxt = findViewById(R.id.me_select_right_txt);
        rLayout = findViewById(R.id.me_select_right_ll);
        dotView = findViewById(R.id.me_select_red_dot);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeSelctLl);
            // If an attribute is missing, the icon falls back to def_icon, while the title and
            // right text receive whatever getString returns, which is null when absent.
            icon.setImageResource(typedArray.getResourceId(R.styleable.MeSelctLl_me_select_icon_res, R.mipmap.def_icon));
            title.setText(typedArray.getString(R.styleable.MeSelctLl_me_select_title_txt));
            rTxt.setText(typedArray.getString(R.styleable.MeSelctLl_me_select_right_txt));
            // The right block is shown unless dif is false; the red dot is hidden unless red is
            // true.
            boolean dif = typedArray.getBoolean(R.styleable.MeSelctLl_me_select_right_layout_dif, true);
            rLayout.setVisibility(dif ? VISIBLE : GONE);
            boolean red = typedArray.getBoolean(R.styleable.MeSelctLl_me_select_red, false);
            dotView.setVisibility(red ? VISIBLE : GONE);
            typedArray.recycle();
        }
    }

    public void test() {
        System.out.println("test");
    }

    public void updateAuthentication(boolean isAuthentication, String text) {
        // Authenticated rows get a styled background with white text; otherwise the background is
        // transparent and the text grey. text is set either way.
        rLayout.setBackgroundResource(isAuthentication ? R.drawable.me_select_ll_sh : R.color.transparent);
        rTxt.setTextColor(Color.parseColor(isAuthentication ? "#FFFFFF" : "#BBBBBB"));
        rTxt.setText(text);
    }

    /**
     * res must be a drawable resource id; it replaces the icon chosen from XML.
     */
    public void updateIcon(int res) {
        icon.setImageResource(res);
    }

    public void updateTitle(String titleText) {
        title.setText(titleText);
    }

    /**
     * Can be toggled at any time after construction, overriding the XML red attribute.
     */
    public void showRedDot(boolean isShow) {
        dotView.setVisibility(isShow ? VISIBLE : GONE);
    }
}
