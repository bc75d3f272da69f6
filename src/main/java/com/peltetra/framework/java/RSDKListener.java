/*
 * Callback receiving an integer result code and message from the plugin facades.
 */
package com.peltetra.framework.java;

public interface RSDKListener {
    void onCallBack(int code, String msg);
}
