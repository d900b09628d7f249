// Stand-in for IPagerTitleView (net.lucode.hackware.magicindicator): a tab title that a
// CommonNavigator marks selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    /** While pages scroll: how much of this title's page is on screen, from 0 to 1. */
    void onVisibleFraction(float fraction);
}
