package com.peltetra.framework;

import java.util.Hashtable;

/**
 * Contract for a sharing plugin whose share call takes a string map of share content. PluginType
 * is 4.
 */
public abstract interface InterfaceShare {
    public static int PluginType = 4;

    public abstract void setDebugMode(boolean debug);

    public abstract void share(Hashtable<String, String> shareParams);

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract String getPluginId();
}
