package com.dorletro.common.util;

import java.util.Locale;

public class FileKindResolver {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * The kind of a file by its extension: TYPE_VIDEO (2), TYPE_IMAGE (1) or TYPE_OTHER (0).
     */
    public static int getFileType(String name) {
        if (name == null)
            return TYPE_OTHER;
        String n = name.toLowerCase(Locale.ROOT);
        String ext = n.substring(n.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp4": case "mov": case "avi": case "ts": case "mkv": case "3gp":
                return TYPE_VIDEO;
            case "jpg": case "jpeg": case "png": case "bmp":
                return TYPE_IMAGE;
            default:
                return TYPE_OTHER;
        }
    }
}
