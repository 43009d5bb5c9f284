package com.dorletro.dvr_assist.browser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameUtil {
    /**
     * DVRs name recordings after their start time: a date then a time of day, with or without
     * separators, e.g. "20180523153012.MP4", "2018_0523_153012_001.MOV" or
     * "FILE180523-153012F.MOV" (two-digit year).
     */
    private static final Pattern DATE_TIME = Pattern.compile(
            "(?<!\\d)(?:\\d{4}|\\d{2})_?(\\d{2})(\\d{2})[_-]?(\\d{2})(\\d{2})(\\d{2})");

    /**
     * The time of day a DVR file's name carries, as "HH:mm"; null when the name carries none.
     */
    public static String getTimeFromName(String name) {
        if (name == null)
            return null;
        Matcher m = DATE_TIME.matcher(name);
        while (m.find()) {
            int month = Integer.parseInt(m.group(1));
            int day = Integer.parseInt(m.group(2));
            int hour = Integer.parseInt(m.group(3));
            int minute = Integer.parseInt(m.group(4));
            int second = Integer.parseInt(m.group(5));
            if (month >= 1 && month <= 12 && day >= 1 && day <= 31 && hour < 24 && minute < 60
                    && second < 60)
                return m.group(3) + ":" + m.group(4);
        }
        return null;
    }
}
