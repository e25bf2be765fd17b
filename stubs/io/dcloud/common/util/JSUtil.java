package io.dcloud.common.util;

import io.dcloud.WebApp;
import io.dcloud.common.DHInterface.IWebview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the web-app runtime's callback helper: the page that made the call gets
 * onPluginCallback({callbackId, message, status, keepCallback}) in its web view.
 */
public class JSUtil {
    public static final int OK = 1;

    public static void execCallback(IWebview webview, String callbackId, String message, int status,
                                    boolean keepCallback) {
        Map<String, Object> result = new HashMap<>();
        result.put("callbackId", callbackId);
        result.put("message", message);
        result.put("status", status);
        result.put("keepCallback", keepCallback);
        ((WebApp) webview).webView.evaluateJavascript(
                "window.onPluginCallback && onPluginCallback(" + new JSONObject(result) + ")", null);
    }
}
