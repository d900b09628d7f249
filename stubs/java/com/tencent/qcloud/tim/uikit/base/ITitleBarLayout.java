// Stand-in for TUIKit's title bar contract: a title in one of three places, and the side groups.
package com.tencent.qcloud.tim.uikit.base;

import android.widget.LinearLayout;

public interface ITitleBarLayout {
    void setTitle(String title, POSITION position);

    LinearLayout getLeftGroup();

    LinearLayout getRightGroup();

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
