package com.peltetra.framework;

import java.util.Hashtable;

/**
 * Contract for an analytics plugin: sessions with a continuation interval, error logging, plain
 * events or events with string parameters, timed events opened and closed by separate calls, and
 * optional capture of uncaught exceptions.
 */
public abstract interface InterfaceAnalytics {
    /**
     * Fixed kind number 2 among the plugin interfaces.
     */
    public static int PluginType = 2;

    public abstract void setDebugMode(boolean paramBoolean);

    public abstract void setSessionContinueMillis(int paramInt);

    public abstract void startSession();

    public abstract void stopSession();

    public abstract void logError(String paramString1, String paramString2);

    public abstract void logEvent(String paramString);

    public abstract void logEvent(String paramString, Hashtable<String, String> paramHashtable);

    public abstract void logTimedEventBegin(String paramString);

    public abstract void logTimedEventEnd(String paramString);

    public abstract void setCaptureUncaughtException(boolean paramBoolean);

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract String getPluginId();
}
