/*
 * Exposes the app's root view and status listener.
 */
package io.dcloud.common.DHInterface;

import android.view.View;

/** Stand-in for the web-app runtime's running web app. */
public interface IApp {
    void setIAppStatusListener(IAppStatusListener listener);

    IWebAppRootView obtainWebAppRootView();

    interface IWebAppRootView {
        View obtainMainView();
    }

    interface IAppStatusListener {
        void onStart();

        void onPause(IApp pIapp, IApp pNewIapp);

        boolean onStop();

        String onStoped(boolean p, String s);
    }
}
