package io.dcloud.feature.internal.sdk;

import android.app.Activity;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebviewStateListener;

/** Stand-in for the web-app runtime's SDK calls; the core that initSDK is given does the work. */
public class SDK {
    public enum IntegratedMode { WEBAPP }

    private static EntryProxy core;

    public static void initSDK(ICore core) {
        SDK.core = (EntryProxy) core;
    }

    public static void requestAllFeature() {
        core.requestAllFeature();
    }

    public static IApp startWebApp(Activity activity, String appPath, String args,
                                   IWebviewStateListener listener, IOnCreateSplashView splashView) {
        // Drops args, which the real SDK passes to the started app as its launch arguments.
        return core.startWebApp(activity, appPath, listener, splashView);
    }
}
