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
     * Returns 1 only when both i and j are below that's; otherwise -1, never 0.
     */
    @Override
    public int compareTo(PairIndex that) {
        return (this.i < that.i && this.j < that.j) ? 1 : -1;
    }
}
