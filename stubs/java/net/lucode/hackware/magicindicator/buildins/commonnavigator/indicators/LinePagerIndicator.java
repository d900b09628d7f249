// Stand-in for LinePagerIndicator (net.lucode.hackware.magicindicator): a line along the bottom edge
// under the selected title, in the colour given for its position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer[] colors = {Color.BLACK};
    private View selectedTitle;
    private int selectedIndex;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /** One colour per title position, repeating; a single colour serves every title. */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
        invalidate();
    }

    @Override
    public void onTitleSelected(int index, View title) {
        selectedIndex = index;
        selectedTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedTitle == null) {
            return;
        }
        float height = 3 * getResources().getDisplayMetrics().density;
        paint.setColor(colors[selectedIndex % colors.length]);
        float left = selectedTitle.getLeft() + selectedTitle.getPaddingLeft();
        float right = selectedTitle.getRight() - selectedTitle.getPaddingRight();
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }
}
