package com.dorletro.dvr_assist.browser;

/**
 * An item of the file grid with a size and a position.
 */
public interface GridItem {
    int getWidth();

    int getHeight();

    int getIndex();

    void setIndex(int i);
}
