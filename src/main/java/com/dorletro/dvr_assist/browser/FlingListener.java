package com.dorletro.dvr_assist.browser;

/**
 * Notified when a fling or spring motion ends.
 *
 */
public interface FlingListener {
    /**
     * Called when a flingWithBounds or springBack motion ends.
     */
    void onSpringFinished();
    /**
     * Called when a startFling motion ends.
     */
    void onFlingFinished();
}
