package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for the Wechat sign-in platform (see Platform). */
public class Wechat extends Platform {
    public Wechat(Context context) {
        super(context);
    }
}
