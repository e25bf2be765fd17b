package com.jd.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Small working replacement for the JD SDK: init keeps the context; openJD opens the url with an
 * ACTION_VIEW intent, or answers onFailure when it cannot.
 */
public class JdSDK {
    public static final int NOT_INITIALISED = 1;
    public static final int EMPTY_URL = 2;
    public static final int NO_APP = 3;
    private static Context context;

    public static void init(Context context) {
        JdSDK.context = context.getApplicationContext();
    }

    public static void openJD(Context context, String url, OpenCallback callback) {
        if (JdSDK.context == null) {
            callback.onFailure(NOT_INITIALISED, "JdSDK.init was not called");
        } else if (TextUtils.isEmpty(url)) {
            callback.onFailure(EMPTY_URL, "empty url");
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                callback.onSuccess();
            } catch (ActivityNotFoundException e) {
                callback.onFailure(NO_APP, "nothing can open " + url);
            }
        }
    }
}
