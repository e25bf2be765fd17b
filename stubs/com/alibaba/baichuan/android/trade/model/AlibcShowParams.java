package com.alibaba.baichuan.android.trade.model;

/** Stand-in for the trade SDK's page settings; the stand-in opens no page that returns to the url. */
public class AlibcShowParams {
    public void setBackUrl(String backUrl) {
    }
}
