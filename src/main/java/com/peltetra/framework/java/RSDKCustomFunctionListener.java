package com.peltetra.framework.java;

/**
 * Callback with one message string, used for custom function results.
 */
public interface RSDKCustomFunctionListener {
    void onCallBack(String msg);
}
