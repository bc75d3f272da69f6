package com.peltetra.framework.controller;

/**
 * onPushInitSuccess receives the push token.
 */
public interface PushListener {
    void onPushInitSuccess(String token);

    void onPushInitFail(String msg);
}
