package io.dcloud.common.util;

/** Stand-in for the web-app runtime's settings: -111111 means no status-bar colour was taken yet. */
public class BaseInfo {
    public static int mDeStatusBarBackground = -111111;
}
