package com.dorletro.onlinedvr.History.View;

/**
 * Receives a chosen time range, both ends in epoch milliseconds.
 */
public interface TimeRangeListener {
    void setTimeRange(long startMillis, long endMillis);
}
