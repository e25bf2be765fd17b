package io.dcloud.common.DHInterface;

/** Stand-in for the web-app runtime's web view listener: type -1 hands on the started app's web view. */
public interface IWebviewStateListener {
    Object onCallBack(int pType, Object pArgs);
}
