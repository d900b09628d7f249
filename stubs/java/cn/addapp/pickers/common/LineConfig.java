// Stand-in for LineConfig (cn.addapp.pickers): colour, alpha and visibility of the lines a date
// picker draws above and below its fields.
package cn.addapp.pickers.common;

import android.graphics.Color;

public class LineConfig {
    private int color = Color.parseColor("#E5E5E5");
    private int alpha = 255;
    private boolean visible = true;

    public void setColor(int color) {
        this.color = color;
    }

    /** 0 (clear) to 255 (opaque). */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The colour with the alpha applied. */
    public int getColor() {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public boolean isVisible() {
        return visible;
    }
}
