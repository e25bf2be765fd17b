package com.jd.sdk;

/** Replacement for the JD SDK's answer to opening a link. */
public interface OpenCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
