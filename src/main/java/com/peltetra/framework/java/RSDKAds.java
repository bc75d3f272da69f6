/*
 * Gives the ads API a singleton whose ad, points and generic call methods do no work and return
 * fixed values such as false, 0 or "". Only the callback path does anything: setListener stores
 * one listener for the whole process, and the static onCallBack forwards each code and message to
 * it.
 */
package com.peltetra.framework.java;

@SuppressWarnings("unused")
public class RSDKAds {

    private static final String TAG = "RSDKAds";
    private static RSDKAds _instance;
    /**
     * Static, so the listener set through any instance is the one onCallBack uses, and each new
     * setListener call replaces the old one.
     */
    private static RSDKListener _listener;

    public static RSDKAds getInstance() {
        if (null == _instance) {
            _instance = new RSDKAds();
        }
        return _instance;
    }

    public static void onCallBack(final int code, final String msg) {
        // Copied to a local so the null check and the call use the same reference even if
        // setListener runs in between.
        RSDKListener listener = _listener;
        if (null != listener) {
            listener.onCallBack(code, msg);
        }
    }

    /**
     * Ad
     */
    public void preloadAds(int adType) {
    }

    public void preloadAds(int adType, int placement) {
    }

    /**
     * Always false, whatever the ad type.
     */
    public static boolean isAdTypeSupported(int adType) {
        return false;
    }

    public void showAds(int adType) {
    }

    public void showAds(int adType, int placement) {
    }

    public void hideAds(int adType) {
    }

    public void hideAds(int adType, int placement) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void spendPoints(int points) {
    }

    public float queryPoints() {
        return 0.0f;
    }

    public String getSDKVersion() {
        return "";
    }

    public String getPluginName() {
        return "";
    }

    /**
     * The parameter hides the static field, so the class-qualified assignment is what writes the
     * field.
     */
    public void setListener(RSDKListener _listener) {
        RSDKAds._listener = _listener;
    }

    public String getPluginVersion() {
        return "";
    }


    public float callFloatFunction(String funcName) {
        return 0.0f;
    }

    public float callFloatFunction(String funcName, RSDKParam... data) {
        return 0.0f;
    }

    public int callIntFunction(String funcName) {
        return 0;
    }

    public int callIntFunction(String funcName, RSDKParam... data) {
        return 0;
    }

    public boolean callBoolFunction(String funcName) {
        return false;
    }

    public boolean callBoolFunction(String funcName, RSDKParam... data) {
        return false;
    }

    public String callStringFunction(String funcName) {
        return "";
    }

    public String callStringFunction(String funcName, RSDKParam... data) {
        return "";
    }

    public void callFunction(String funcName) {
    }

    public void callFunction(String funcName, RSDKParam... data) {
    }

}
