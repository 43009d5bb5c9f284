/*
 * Holds a grid item's fixed width and height, set once by the constructor, and an index assigned
 * later through setIndex, plus a public Paint each subclass instance can draw with.
 */
package com.dorletro.dvr_assist.browser;

import android.graphics.Paint;

//grid item
public abstract class BaseGridItem implements GridItem {
    public Paint paint = new Paint();
    public int index;
    public int width;
    public int height;

    public BaseGridItem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setIndex(int i) {
        index = i;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
