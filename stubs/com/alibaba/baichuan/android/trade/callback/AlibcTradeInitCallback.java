package com.alibaba.baichuan.android.trade.callback;

/** Stand-in for the trade SDK's set-up answer. */
public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msgInfo);
}
