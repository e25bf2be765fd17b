/*
 * Exposes native calls to the web app's JavaScript: reading the MiPush registration id, logging in
 * through the Alibaba member SDK, and opening links through the Alibaba trade SDK, the JD SDK, or
 * the app named by PINDUODUO_APP_PKG. Each public method reads a callback id from args[0] and,
 * where needed, a URL or path from args[1]. It then answers through JSUtil.execCallback, either
 * directly or from the SDK's callback. Every reply is sent with status OK and not kept, failures
 * included, so the JavaScript side tells outcomes apart by the success field of the JSON that
 * BizResult builds.
 */
package biz.cyvovan.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.fastjson.JSON;
import com.jd.sdk.JdSDK;
import com.jd.sdk.OpenCallback;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class BizPlugin extends StandardFeature {

    private static final String PINDUODUO_APP_PKG = "com.xunmeng.pinduoduo";
    private static final String PINDUODUO_BASE_URI = "pinduoduo://com.xunmeng.pinduoduo/";

    public void getMiPushRegId(final IWebview webview, final JSONArray array) {
        final String callbackID = array.optString(0);
        String regId = MiPushClient.getRegId(webview.getContext());
        // A null id is sent as an empty string, so the JavaScript side always receives a string.
        JSUtil.execCallback(webview, callbackID, regId == null ? "" : regId, JSUtil.OK, false);
    }

    public void taobaoLogin(final IWebview webview, final JSONArray array) {
        final String callbackID = array.optString(0);
        // Login is asynchronous and the reply comes later from the SDK. On success, the whole
        // Session is serialised as data.
        MemberSDK.getService(LoginService.class).auth(new LoginCallback() {
            @Override
            public void onSuccess(Session session) {
                String result = BizResult.success(session).toString();
                JSUtil.execCallback(webview, callbackID, result, JSUtil.OK, false);
            }
            @Override
            public void onFailure(int code, String msg) {
                String result = BizResult.failure(code, msg).toString();
                JSUtil.execCallback(webview, callbackID, result, JSUtil.OK, false);
            }
        });
    }

    public void openTaobao(final IWebview webview, final JSONArray array) {
        final String callbackID = array.optString(0);
        // optString returns an empty string when args[1] is absent, and that empty URL is passed
        // on unchanged.
        final String url = array.optString(1);

        Activity activity = webview.getActivity();
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setBackUrl("hjbz://prices:8080/home");

        // The taoke parameters are all empty strings, and the tracking map stays empty.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        Map<String, String> trackParams = new HashMap<>();
        // The page opens with plain WebViewClient and WebChromeClient instances. Either trade
        // callback ends the JS call, and success carries no data.
        AlibcTrade.openByUrl(activity, "trade", url, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult result) {
                String resultString = BizResult.success().toString();
                JSUtil.execCallback(webview, callbackID, resultString, JSUtil.OK, false);
            }
            @Override
            public void onFailure(int code, String msg) {
                String resultString = BizResult.failure(code, msg).toString();
                JSUtil.execCallback(webview, callbackID, resultString, JSUtil.OK, false);
            }
        });
    }

    public void openJD(final IWebview webview, final JSONArray array) {
        final String callbackID = array.optString(0);
        final String url = array.optString(1);
        // As in openTaobao, the outcome arrives through SDK callbacks, and success carries no
        // data.
        JdSDK.openJD(webview.getContext(), url, new OpenCallback() {
            @Override
            public void onSuccess() {
                String result = BizResult.success().toString();
                JSUtil.execCallback(webview, callbackID, result, JSUtil.OK, false);
            }
            @Override
            public void onFailure(int code, String msg) {
                String result = BizResult.failure(code, msg).toString();
                JSUtil.execCallback(webview, callbackID, result, JSUtil.OK, false);
            }
        });
    }

    public void openPinduoduo(final IWebview webview, final JSONArray array) {
        final String callbackID = array.optString(0);
        final String path = array.optString(1);
        String result;
        try {
            // Unlike the other open methods, this one replies after the try block, so exactly one
            // callback is sent whatever happens.
            if (checkAppInstalled(webview.getContext(), PINDUODUO_APP_PKG)) {
                // The path is appended unchanged, so goods?id=1 becomes PINDUODUO_BASE_URI
                // followed by goods?id=1. An absent path leaves just the base URI.
                Uri uri = Uri.parse(PINDUODUO_BASE_URI + path);
                Intent intent =  new Intent(Intent.ACTION_VIEW, uri);
                webview.getActivity().startActivity(intent);
                result = BizResult.success().toString();
            } else {
                // Code 1 marks a missing app. Exceptions, such as no activity resolving the
                // intent, fall to the catch and use code -1 with the stack trace.
                result = BizResult.failure(1, "拼多多APP未安装").toString();
            }
        } catch (Throwable e) {
            result = BizResult.failure(e).toString();
        }
        JSUtil.execCallback(webview, callbackID, result, JSUtil.OK, false);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false. Other exceptions propagate to the caller.
     */
    private static boolean checkAppInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 结果信息类
     */
    static class BizResult {
        /**
         * fastjson serialises these public fields, giving for example {"success":true,"data":...}.
         * Failures leave success false and put a Result in data. With fastjson's default settings
         * a null data is omitted, so success() gives just {"success":true}.
         */
        public boolean success;
        public Object data;
        
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
        
        static BizResult success() {
            return success(null);
        }
        
        static BizResult success(Object data) {
            BizResult result = new BizResult();
            result.success = true;
            result.data = data;
            return result;
        }

        /**
         * Any throwable becomes code -1, with the full stack trace as its message.
         */
        static BizResult failure(Throwable t) {
            return failure(-1, BizPlugin.getStackTrace(t));
        }
        
        static BizResult failure(int code, String msgInfo) {
            BizResult result = new BizResult();
            result.data = new Result(code, msgInfo);
            return result;
        }
    }
    /**
     * 错误码与错误信息
     */
    static class Result {
        /**
         * Serialised inside BizResult.data as an object with code and msgInfo fields.
         */
        public final int code;
        public final String msgInfo;

        Result(int code, String msgInfo) {
            this.code = code;
            this.msgInfo = msgInfo;
        }
    }
    // 获取异常栈跟踪
    private static String getStackTrace(Throwable t) {
        // Captures the text printStackTrace would write, including any causes, into a string.
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
    
}
