package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push service's client: registerPush records a registration id for the app in
 * its preferences, and getRegId gives it (null before).
 */
public class MiPushClient {
    private static final String REG_ID = "regId";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.randomUUID().toString();
        preferences(context).edit().putString(REG_ID, regId).apply();
        Logger.log("registered app " + appId + " for push, regId=" + regId);
    }

    public static String getRegId(Context context) {
        return preferences(context).getString(REG_ID, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
