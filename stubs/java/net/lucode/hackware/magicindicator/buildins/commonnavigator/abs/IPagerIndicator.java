// Stand-in for IPagerIndicator (net.lucode.hackware.magicindicator): a mark drawn over the tab
// strip at the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** title: the selected title view; its bounds are in the indicator's own coordinates. */
    void onTitleSelected(int index, View title);
}
