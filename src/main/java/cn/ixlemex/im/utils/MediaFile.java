/*
 * Classifies a path as video by comparing its extension, lowercased, against a fixed set of
 * lowercase extensions.
 */
package cn.ixlemex.im.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 媒体文件类型判断
 */
public class MediaFile {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mov", "mkv", "webm", "ts",
            "avi", "flv", "wmv", "asf", "mpg", "mpeg"));

    /**
     * Judged by the file extension alone, case-insensitively; null or no extension gives false.
     */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // Takes the text after the last dot, so "clip.MP4" matches, a trailing dot gives an empty
        // extension and false, and a dot only in a folder name leaves a slash in the text, so the
        // result is false.
        return dot >= 0 && VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
