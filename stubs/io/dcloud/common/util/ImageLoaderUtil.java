package io.dcloud.common.util;

import android.app.Application;

/**
 * Stand-in for the web-app runtime's native image loader. The stand-in runtime shows every image
 * in its WebView, so there is no loader to set up.
 */
public class ImageLoaderUtil {
    public static void initImageLoaderL(Application application) {
    }
}
