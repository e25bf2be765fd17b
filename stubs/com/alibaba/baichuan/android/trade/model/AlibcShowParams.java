package com.alibaba.baichuan.android.trade.model;

/** Stand-in for the trade SDK's page settings: the url that the page returns to. */
public class AlibcShowParams {
    private String backUrl;

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
