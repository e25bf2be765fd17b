package io.dcloud.common.DHInterface;

import android.content.Context;

/** Stand-in for the web-app runtime's splash hook: it asks for a splash, then asks to close it. */
public interface IOnCreateSplashView {
    Object onCreateSplash(Context context);

    void onCloseSplash();
}
