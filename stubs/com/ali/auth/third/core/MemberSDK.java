package com.ali.auth.third.core;

import com.ali.auth.third.login.LoginService;

/** Stand-in for the Taobao sign-in SDK's service registry; its one service is the sign-in. */
public class MemberSDK {
    private static final LoginService LOGIN_SERVICE = new LoginService();

    public static <T> T getService(Class<T> type) {
        return type.cast(LOGIN_SERVICE);
    }
}
