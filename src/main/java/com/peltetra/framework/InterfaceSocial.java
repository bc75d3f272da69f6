package com.peltetra.framework;

import java.util.Map;
import java.util.Vector;

/**
 * Contract for a social plugin: inviteFriend returns a string result, and getFriends returns one
 * string map per friend. PluginType is 6.
 */
public abstract interface InterfaceSocial {
    public static int PluginType = 6;

    public abstract void setDebugMode(boolean debug);

    public abstract String inviteFriend(Map<String, String> params);

    public abstract Vector<Map<String, String>> getFriends(Map<String, String> params);

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract String getPluginId();
}
