package com.example.lwyread.util;

import android.os.Environment;

/**
 * App settings. BaseUrl is the server's address; runs and tests point it at their own server.
 */
public class SysConfig {
    /** 0 shows course thumbnails, 1 hides them. */
    public static int clistMode = 0;
    public static String Home = Environment.getExternalStorageDirectory() + "/lwyread";
    public static String BaseUrl = "http://203.0.113.10:8080/MinLanWeb/";
}
