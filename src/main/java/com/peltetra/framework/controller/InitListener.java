/*
 * Both callbacks get text: the success result or the failure message.
 */
package com.peltetra.framework.controller;

/**
 * Result of RSDKPlatform.init.
 */
public interface InitListener {
    void onInitSuccess(String result);

    void onInitFail(String message);
}
