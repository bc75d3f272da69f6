/*
 * Contract for an advertising plugin: support checks by ad type, preloading, showing and hiding
 * ads described by JSON, and querying or spending points.
 */
package com.peltetra.framework;

import org.json.JSONObject;

public abstract interface InterfaceAds {
    /**
     * Interface fields are implicitly final, so each plugin interface's PluginType is a fixed kind
     * number, 1 here.
     */
    public static int PluginType = 1;

    public abstract void setDebugMode(boolean debug);

    public abstract boolean isAdTypeSupported(int adType);

    public abstract void preloadAds(JSONObject adInfo);

    public abstract void showAds(JSONObject adInfo);

    public abstract void hideAds(JSONObject adInfo);

    public abstract float queryPoints();

    public abstract void spendPoints(int points);

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();
}
