package io.dcloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IWebview;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the web-app runtime's running app: one WebView showing the app's www/index.html.
 * A page calls a plug-in through the bridge {@code PluginBridge.exec(feature, action, argsJson)};
 * the plug-in class named for the feature is created once and its method
 * {@code action(IWebview, JSONArray)} runs on the main thread.
 */
public class WebApp implements IApp, IWebview {
    public final WebView webView;
    IAppStatusListener statusListener;
    private final Properties features;
    private final Map<String, Object> plugins = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    WebApp(Activity activity, String appPath, Properties features) {
        this.features = features;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "PluginBridge");
        webView.loadUrl("file:///android_asset" + appPath + "/www/index.html");
    }

    @JavascriptInterface
    public void exec(String feature, String action, String argsJson) {
        webView.post(() -> {
            try {
                Object plugin = plugins.get(feature);
                if (plugin == null) {
                    plugin = Class.forName(features.getProperty(feature)).getDeclaredConstructor().newInstance();
                    plugins.put(feature, plugin);
                }
                plugin.getClass().getMethod(action, IWebview.class, JSONArray.class)
                        .invoke(plugin, this, new JSONArray(argsJson));
            } catch (Exception e) {
                Log.e("WebApp", "cannot call " + feature + "." + action, e);
            }
        });
    }

    /** Hands an event to the page as a DOM event of that type, with its detail as a string. */
    void fire(String type, Object detail) {
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(type)
                + ",{detail:" + JSONObject.quote(String.valueOf(detail)) + "}))", null);
    }

    @Override
    public void setIAppStatusListener(IAppStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public IWebAppRootView obtainWebAppRootView() {
        return () -> webView;
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    @Override
    public Activity getActivity() {
        return (Activity) webView.getContext();
    }

    @Override
    public IApp obtainApp() {
        return this;
    }
}
