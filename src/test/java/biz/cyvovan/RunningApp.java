package biz.cyvovan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import io.dcloud.WebApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Starts the app as its launcher does and talks to its web app as a page would. */
final class RunningApp {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static WebView webView(MainActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    /** Calls the plug-in through the page's bridge and gives the callback's message. */
    static String call(MainActivity activity, String action, String... args) throws JSONException {
        WebView webView = webView(activity);
        JSONArray array = new JSONArray().put("cb1");
        for (String arg : args) {
            array.put(arg);
        }
        WebApp bridge = (WebApp) shadowOf(webView).getJavascriptInterface("PluginBridge");
        bridge.exec("BizPlugin", action, array.toString());
        shadowOf(getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject callback = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
        return callback.getString("callbackId").equals("cb1") ? callback.getString("message") : null;
    }
}
