package com.dorletro.onlinedvr.models;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable description of a stored media file: date, size, duration, key, name, link and an
 * in-memory bitmap.
 */
public class MyFile implements Serializable {
    public Long date;
    public Long size;
    public Integer duration;
    public String key;
    public String name;
    public Bitmap bitmap;
    public String link;

    @Override
    public String toString() {
        return "";
    }
}
