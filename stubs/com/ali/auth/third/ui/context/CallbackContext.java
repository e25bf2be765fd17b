package com.ali.auth.third.ui.context;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Taobao sign-in SDK's hook for activity results. The stand-in's sign-in opens no
 * page, so a result is only logged.
 */
public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CallbackContext", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
