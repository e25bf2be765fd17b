package com.ali.auth.third.core.model;

/** Stand-in for a Taobao sign-in session. */
public class Session {
    public String nick;
}
