package io.dcloud.application;

import android.app.Application;

/** Stand-in for the web-app runtime's Application: the stand-in runtime needs no set-up of its own. */
public class DCloudApplication extends Application {
}
