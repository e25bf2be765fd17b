package com.ali.auth.third.login;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;

/**
 * Stand-in for the Taobao sign-in service: nobody is signed in, so auth answers onFailure. Only a
 * test's own call to signIn gives it a session.
 */
public class LoginService {
    public static final int NOT_SIGNED_IN = 10003;
    private static Session session;

    public static void signIn(Session session) {
        LoginService.session = session;
    }

    public void auth(LoginCallback callback) {
        if (session == null) {
            callback.onFailure(NOT_SIGNED_IN, "not signed in");
        } else {
            callback.onSuccess(session);
        }
    }
}
