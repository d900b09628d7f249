// Stand-in for Matisse's media item (com.zhihu.android:matisse): one MediaStore image or video.
package com.zhihu.matisse.internal.entity;

public class Item {
    private final String path;
    private final String mimeType;
    private final long size;
    private final long duration;
    private final long dateAdded;

    public Item(String path, String mimeType, long size, long duration, long dateAdded) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.dateAdded = dateAdded;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** In bytes. */
    public long getSize() {
        return size;
    }

    /** In milliseconds; 0 for images. */
    public long getDuration() {
        return duration;
    }

    /** In seconds since the epoch. */
    public long getDateAdded() {
        return dateAdded;
    }

    public boolean isVideo() {
        return mimeType.startsWith("video/");
    }
}
