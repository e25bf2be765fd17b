package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the web-app runtime's web view, as a plug-in sees it. */
public interface IWebview {
    Context getContext();

    Activity getActivity();

    IApp obtainApp();
}
