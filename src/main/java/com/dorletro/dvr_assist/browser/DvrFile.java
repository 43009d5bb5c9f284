package com.dorletro.dvr_assist.browser;

/**
 * A file or folder on the DVR's card or in local storage, with its download and selection state.
 */
public class DvrFile {
    public String name;
    public String path;
    /** Bytes; folders use childCount instead. */
    public long size;
    public int childCount;
    /** Milliseconds since the epoch. */
    public long modifiedTime;
    public boolean isFolder;
    public boolean downloading;
    /** Download progress in percent, 0 while waiting. */
    public int progress;
    public boolean selected;

    public String getPath() {
        return path;
    }
}
