/*
 * Groups MyFile entries under one key string; ImageSelection sorts groups by parsing this key as a
 * long.
 */
package com.dorletro.onlinedvr.models;

import java.util.ArrayList;

public class ImageKeys {
    public String key;
    public ArrayList<MyFile> images;

    public ImageKeys(String key) {
        images = new ArrayList<>();
        this.key = key;
    }
}
