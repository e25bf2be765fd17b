package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener.SysEventType;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the web-app runtime's entry point and core: it runs the core listener, starts the
 * web app (through SDK) and hands the activity's events to it.
 */
public class EntryProxy implements ICore {
    private final Activity activity;
    private final ICoreStatusListener listener;
    private final Properties features = new Properties();
    private WebApp app;

    private EntryProxy(Activity activity, ICoreStatusListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, ICoreStatusListener listener) {
        return new EntryProxy(activity, listener);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode,
                         IOnCreateSplashView splashView) {
        listener.onCoreReady(this);
        listener.onCoreInitEnd(this);
    }

    /** For SDK.requestAllFeature: reads the plug-ins from the app's assets/data/plugins.properties. */
    public void requestAllFeature() {
        try (InputStream in = activity.getAssets().open("data/plugins.properties")) {
            features.load(in);
        } catch (IOException e) {
            Log.e("EntryProxy", "no plug-in list", e);
        }
    }

    /** For SDK.startWebApp: shows the app, hands its web view on as type -1, then closes the splash. */
    public IApp startWebApp(Activity activity, String appPath, IWebviewStateListener listener,
                            IOnCreateSplashView splashView) {
        app = new WebApp(activity, appPath, features);
        listener.onCallBack(-1, app);
        splashView.onCloseSplash();
        return app;
    }

    /** Back goes back in the web view's history when it has one; other events go to the page. */
    public boolean onActivityExecute(Activity activity, SysEventType type, Object args) {
        Object[] values = args instanceof Object[] ? (Object[]) args : new Object[]{args};
        if (type == SysEventType.onKeyUp && values[0].equals(KeyEvent.KEYCODE_BACK)) {
            if (!app.webView.canGoBack()) {
                return false;
            }
            app.webView.goBack();
            return true;
        }
        app.fire(type.name(), values[0]);
        return false;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        app.fire("onNewIntent", intent.toUri(0));
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
        app.fire("onConfigurationChanged", orientation);
    }

    public void onPause(Activity activity) {
        app.webView.onPause();
        app.statusListener.onPause(app, null);
        app.fire("onPause", null);
    }

    public void onResume(Activity activity) {
        app.webView.onResume();
        app.statusListener.onStart();
        app.fire("onResume", null);
    }

    public void onStop(Activity activity) {
        app.statusListener.onStop();
        app.webView.destroy();
    }
}
