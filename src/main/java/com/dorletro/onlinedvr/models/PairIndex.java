package com.dorletro.onlinedvr.models;

import java.io.Serializable;

/**
 * Position of a file: i is the group index and j the index within that group.
 */
public class PairIndex implements Comparable<PairIndex>,  Serializable {
    public int i;
    public int j;

    public PairIndex(int i, int j) {
        this.i = i;
        this.j = j;
    }

    /**
     * Larger positions first: by i, then by j; equal positions compare as 0.
     */
    @Override
    public int compareTo(PairIndex that) {
        return this.i != that.i ? Integer.compare(that.i, this.i) : Integer.compare(that.j, this.j);
    }
}
