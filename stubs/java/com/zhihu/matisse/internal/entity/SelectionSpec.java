// Stand-in for Matisse's selection settings (com.zhihu.android:matisse), handed from the caller to the picker screen.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec current;

    public final Set<MimeType> mimeTypes;
    public boolean countable;
    /** -1 when the limits per media type apply instead. */
    public int maxSelectable = 1;
    public int maxImageSelectable = -1;
    public int maxVideoSelectable = -1;
    public final List<Filter> filters = new ArrayList<>();

    public SelectionSpec(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public static void setCurrent(SelectionSpec spec) {
        current = spec;
    }

    /**
     * The settings of the last picker started; images only, one at a time, if none was.
     */
    public static SelectionSpec getCurrent() {
        return current != null ? current : new SelectionSpec(MimeType.ofImage());
    }
}
