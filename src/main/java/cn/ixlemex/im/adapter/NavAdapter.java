/*
 * Supplies a MagicIndicator navigator with one colour-changing tab title per string and a line
 * indicator, and ties each title to a ViewPager page by index. The colours, font size and titles
 * are fixed at construction.
 */
package cn.ixlemex.im.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NavAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private ViewPager mViewPager;
    private int normalColor;
    private int selectedColor;
    /**
     * Default text size, kept by the four-argument constructor, which does not set it.
     */
    private int fontSize = 18;

    public NavAdapter(int fontSize, List<String> titles, int normalColor, int selectedColor, ViewPager mViewPager) {
        this.fontSize = fontSize;
        this.titles = titles;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.mViewPager = mViewPager;
    }

    public NavAdapter(List<String> titles, int normalColor, int selectedColor, ViewPager mViewPager) {
        this.titles = titles;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.mViewPager = mViewPager;
    }

    @Override
    public int getCount() {
        // A null title list yields no tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // ColorTransitionPagerTitleView moves between the normal and the selected colour as the
        // pager scrolls.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setTextSize(fontSize);
        simplePagerTitleView.setSelectedColor(selectedColor);
        // Tapping a title moves the pager to the same index, so the titles must line up with the
        // pager's pages.
        simplePagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The indicator line always uses the selected title colour.
        indicator.setColors(selectedColor);
        return indicator;
    }
}
