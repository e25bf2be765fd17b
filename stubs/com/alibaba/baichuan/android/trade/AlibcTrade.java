package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for the trade SDK, a purchase service: openByUrl opens the url with an ACTION_VIEW
 * intent and answers unpaid (onFailure). Only a test's own call to answerPaid makes it answer
 * onTradeSuccess.
 */
public class AlibcTrade {
    public static final int NOT_PAID = 1001;
    private static boolean paid;

    public static void answerPaid(boolean paid) {
        AlibcTrade.paid = paid;
    }

    public static void openByUrl(Activity activity, String pageName, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (paid) {
            callback.onTradeSuccess(new AlibcTradeResult());
        } else {
            callback.onFailure(NOT_PAID, "not paid");
        }
    }
}
