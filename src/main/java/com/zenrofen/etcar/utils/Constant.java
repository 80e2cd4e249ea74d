package com.zenrofen.etcar.utils;

/**
 * App-wide settings and session values. The server addresses can be pointed elsewhere with the
 * system properties etcar.api, etcar.ws and etcar.web; the given host is the default. The RTC
 * engine's server address and app id come from etcar.rtc.server and etcar.rtc.appid.
 */
public class Constant {
    public static String BASE_URL = System.getProperty("etcar.api", "http://api.ride.example/");
    public static String WS_URL = System.getProperty("etcar.ws", "ws://api.ride.example/ws");
    public static String WEB_URL = System.getProperty("etcar.web", "http://api.ride.example/h5/article?");

    /**
     * Sent as the "token" header on every request; empty until the QR login is approved.
     */
    public static String token = "";
    public static String accesskey = "";
    public static String SecretKey = "";

    public static double lat;
    public static double lng;

    public static String serverAddr = System.getProperty("etcar.rtc.server", "");
    public static String appId = System.getProperty("etcar.rtc.appid", "");
}
