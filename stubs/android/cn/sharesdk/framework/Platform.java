package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for a ShareSDK sign-in platform: it holds no account, and every authorization
 * reports to the listener that it failed.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    private PlatformActionListener mListener;

    public Platform(Context context) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize() {
        if (mListener != null) {
            mListener.onError(this, ACTION_AUTHORIZING, new UnsupportedOperationException("sign-in service not available"));
        }
    }

    public void removeAccount() {
    }
}
