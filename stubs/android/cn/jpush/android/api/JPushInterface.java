package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush push service, which no registry here serves: it keeps no alias. */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
