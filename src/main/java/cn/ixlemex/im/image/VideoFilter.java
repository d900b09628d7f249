/*
 * Matisse album filter: a null result lets an item through, and videos over 60 seconds or 50MB get
 * a message back.
 */
package cn.ixlemex.im.image;

import android.content.Context;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

/**
 * 相册视频过滤：超过时长或大小的视频不能选
 */
public class VideoFilter extends Filter {

    private static final long MAX_DURATION_MS = 60 * 1000L;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final long MAX_SIZE_BYTES = 50 * 1024 * 1024L;

    /**
     * Images always pass.
     */
    @Override
    public String filter(Context context, Item item) {
        if (!item.isVideo()) {
            return null;
        }
        // Duration is checked first, so a video over both limits gets the duration message.
        if (item.getDuration() > MAX_DURATION_MS) {
            return "视频时长不能超过60秒";
        }
        if (item.getSize() > MAX_SIZE_BYTES) {
            return "视频大小不能超过50M";
        }
        return null;
    }
}
