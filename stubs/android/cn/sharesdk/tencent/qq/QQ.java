package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for the QQ sign-in platform (see Platform). */
public class QQ extends Platform {
    public QQ(Context context) {
        super(context);
    }
}
