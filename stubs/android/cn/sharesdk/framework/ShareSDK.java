package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for the ShareSDK sign-in service, which no registry here serves: nothing to start. */
public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
