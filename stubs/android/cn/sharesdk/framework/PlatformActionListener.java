package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in: what a platform reports after authorize(). */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);
}
