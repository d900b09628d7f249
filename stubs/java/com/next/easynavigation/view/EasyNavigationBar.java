// Stand-in for EasyNavigationBar (com.github.Vincent7Wong:EasyNavigation): a ViewPager of the given
// fragments above a bottom row of tabs (icon + title, badges) with a centre button in the middle.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    // A fixed id (below the range aapt assigns) so fragments restored after a recreation find
    // their container again; generated view ids would differ between the two instances.
    private static final int PAGER_ID = 0x00EA5E01;
    /**
     * In this stub, the tab colours and badge colour are fixed; the real bar lets the app set text
     * colours through builder methods and XML attributes.
     */
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#20222A");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#999999");
    private static final int BADGE_COLOR = Color.parseColor("#F23030");

    private final SwitchablePager viewPager;
    private final LinearLayout tabRow;

    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int centerImageRes;
    private int centerBottomMarginDp;
    private boolean centerAlignBottom = true;
    private int mode;
    private OnTabClickListener onTabClickListener;
    private OnCenterTabSelectListener onCenterTabSelectListener;

    private final List<TextView> tabViews = new ArrayList<>();
    private final List<TextView> countBadges = new ArrayList<>();
    private final List<View> hintDots = new ArrayList<>();
    private int selected = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        // In this stub, attrs only reach LinearLayout and none of the library's own XML attributes
        // are read, whereas the real EasyNavigationBar styles its tabs, centre button and bar from
        // them.
        super(context, attrs);
        setOrientation(VERTICAL);

        viewPager = new SwitchablePager(context);
        viewPager.setId(PAGER_ID);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar centerImageRes(int centerImageRes) {
        this.centerImageRes = centerImageRes;
        return this;
    }

    /** Tab-switch animation; this stand-in switches tabs without animating, so it is not used. */
    public EasyNavigationBar anim(Object anim) {
        return this;
    }

    /** The centre button always sits in the middle of the row, so the rule is not used. */
    public EasyNavigationBar centerLayoutRule(int rule) {
        return this;
    }

    public EasyNavigationBar centerLayoutBottomMargin(int marginDp) {
        this.centerBottomMarginDp = marginDp;
        return this;
    }

    public EasyNavigationBar centerAlignBottom(boolean alignBottom) {
        this.centerAlignBottom = alignBottom;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
        return this;
    }

    public EasyNavigationBar setOnCenterTabClickListener(OnCenterTabSelectListener listener) {
        this.onCenterTabSelectListener = listener;
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        viewPager.swipeEnabled = canScroll;
        return this;
    }

    /** 1: the row has a centre button between the two halves of the tabs; 0: tabs only. */
    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public void build() {
        tabRow.removeAllViews();
        tabViews.clear();
        countBadges.clear();
        hintDots.clear();
        selected = -1;

        int centerSlot = mode == 1 ? titles.length / 2 : -1;
        for (int i = 0; i < titles.length; i++) {
            if (i == centerSlot) {
                tabRow.addView(createCenterButton(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            tabRow.addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        showSelected(viewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Shows the count as a number badge on the tab; zero or less hides it. */
    public void setMsgPointCount(int position, int count) {
        TextView badge = countBadges.get(position);
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(VISIBLE);
        } else {
            badge.setVisibility(GONE);
        }
    }

    /** Shows or hides a plain dot on the tab (under the number badge, if that shows too). */
    public void setHintPoint(int position, boolean show) {
        hintDots.get(position).setVisibility(show ? VISIBLE : GONE);
    }

    private View createTab(int position) {
        FrameLayout cell = new FrameLayout(getContext());

        TextView tab = new TextView(getContext());
        tab.setText(titles[position]);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablePadding(dp(2));
        tab.setClickable(true);
        tab.setOnClickListener(v -> onTabClicked(v, position));
        cell.addView(tab, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabViews.add(tab);

        View dot = new View(getContext());
        dot.setBackground(round(BADGE_COLOR));
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.setMargins(dp(16), dp(6), 0, 0);
        cell.addView(dot, dotParams);
        hintDots.add(dot);

        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setBackground(round(BADGE_COLOR));
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.setMargins(dp(24), dp(2), 0, 0);
        cell.addView(badge, badgeParams);
        countBadges.add(badge);
        return cell;
    }

    private View createCenterButton() {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView center = new ImageView(getContext());
        center.setImageResource(centerImageRes);
        center.setScaleType(ImageView.ScaleType.FIT_CENTER);
        center.setContentDescription("+");
        center.setClickable(true);
        center.setOnClickListener(v -> {
            if (onCenterTabSelectListener != null) {
                onCenterTabSelectListener.onCenterTabSelectEvent(v);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(44), dp(44),
                Gravity.CENTER_HORIZONTAL | (centerAlignBottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL));
        params.bottomMargin = centerAlignBottom ? dp(6 + centerBottomMarginDp) : dp(centerBottomMarginDp);
        cell.addView(center, params);
        return cell;
    }

    private void onTabClicked(View view, int position) {
        if (position == selected) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        // The listener may refuse the switch by returning true.
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        viewPager.setCurrentItem(position, false);
    }

    private void showSelected(int position) {
        selected = position;
        for (int i = 0; i < tabViews.size(); i++) {
            boolean isSelected = i == position;
            TextView tab = tabViews.get(i);
            tab.setTextColor(isSelected ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
            int[] icons = isSelected ? selectIcons : normalIcons;
            Drawable icon = i < icons.length ? ContextCompat.getDrawable(getContext(), icons[i]) : null;
            if (icon != null) {
                icon.setBounds(0, 0, dp(24), dp(24));
            }
            tab.setCompoundDrawables(null, icon, null, null);
        }
    }

    private GradientDrawable round(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(8));
        return shape;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnTabClickListener {
        /** Called before switching to another tab; returning true keeps the current tab. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnCenterTabSelectListener {
        boolean onCenterTabSelectEvent(View view);
    }

    private static class SwitchablePager extends ViewPager {
        private boolean swipeEnabled = true;

        SwitchablePager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return swipeEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return swipeEnabled && super.onTouchEvent(event);
        }
    }
}
