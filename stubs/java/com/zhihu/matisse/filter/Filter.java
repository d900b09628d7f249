// Stand-in for Matisse's Filter (com.zhihu.android:matisse): a rule that can refuse an item the user picks.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

public abstract class Filter {

    /**
     * Returns the message telling the user why the item cannot be picked, or null when it can.
     */
    public abstract String filter(Context context, Item item);
}
