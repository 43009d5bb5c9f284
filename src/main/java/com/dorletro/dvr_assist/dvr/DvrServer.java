package com.dorletro.dvr_assist.dvr;

/**
 * Where the DVR answers on the local network (its Wi-Fi). Taken from the system properties
 * idvr.dvrHost and idvr.dvrPort; the app may set them once it has found the DVR.
 */
public class DvrServer {
    public static String host = System.getProperty("idvr.dvrHost", "localhost");
    public static int port = Integer.getInteger("idvr.dvrPort", 80);
}
