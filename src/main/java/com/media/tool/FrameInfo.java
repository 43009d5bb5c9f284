/*
 * Plain mutable record with public fields and no behaviour beyond toString. One class serves both
 * as a parsed side-data block and as a track point, and each use reads its own group of fields.
 * type is the only field that starts at a value chosen here, TYPE_RAW. toString prints only the
 * block fields, so a track point's position, time and motion never appear in it.
 */
package com.media.tool;

/**
 * One record of a stream's side data: the ISPG block VideoPlayer parses (id, start and end time,
 * kind, value, flags, extra), or a track point (position, time, altitude, speed, heading) that the
 * track map draws.
 */
public class FrameInfo {
    /** kind of a record whose top two bits are both set; its value is the upper 16 bits. */
    public static final int KIND_SPECIAL = 3;

    /** A track point as read; the map marks it converted once it is placed on the track. */
    public static final int TYPE_RAW = 0;
    public static final int TYPE_CONVERTED = 1;
    /** A point not yet checked; only the map's fallback pass takes it. */
    public static final int TYPE_PENDING = 2;

    public int id;
    /** Seconds. */
    public double startTime;
    public double endTime;
    public int kind;
    public int value;
    public int flags;
    public int extra;

    public int type = TYPE_RAW;
    /** Degrees; 0,0 counts as no fix. */
    public double latitude;
    public double longitude;
    /** Seconds since the epoch; 0 counts as no time. */
    public int timestamp;
    /** Metres. */
    public int altitude;
    /** Metres per second. */
    public int speed;
    /** Degrees clockwise from north. */
    public float heading;

    @Override
    public String toString() {
        return "FrameInfo{id=" + id + ", " + startTime + "-" + endTime + "s, kind=" + kind + ", value="
                + value + ", flags=" + flags + ", extra=" + extra + "}";
    }
}
