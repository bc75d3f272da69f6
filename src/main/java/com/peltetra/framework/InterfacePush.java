package com.peltetra.framework;

import java.util.ArrayList;

/**
 * Contract for a push-notification plugin: start or close push, and add or remove tags, given as a
 * list, or a single alias. PluginType is 7.
 */
public abstract interface InterfacePush {
    public static int PluginType = 7;

    public abstract void setDebugMode(boolean debug);

    public abstract void setTags(ArrayList<String> tagList);

    public abstract void delTags(ArrayList<String> tagList);

    public abstract void setAlias(String alias);

    public abstract void delAlias(String alias);

    public abstract void startPush();

    public abstract void closePush();

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract String getPluginId();
}
