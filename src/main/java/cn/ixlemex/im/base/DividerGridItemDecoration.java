package cn.ixlemex.im.base;

/**
 * Grid spacing for the VIP goods grid: the same even gaps as GridSpaceItemDecoration.
 */
public class DividerGridItemDecoration extends GridSpaceItemDecoration {

    public DividerGridItemDecoration(int spanCount, int spacingPx, boolean includeEdge) {
        super(spanCount, spacingPx, includeEdge);
    }
}
