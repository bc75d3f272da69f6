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

    public abstract void setDebugMode(boolean debug);

    public abstract void setSessionContinueMillis(int millis);

    public abstract void startSession();

    public abstract void stopSession();

    public abstract void logError(String errorId, String message);

    public abstract void logEvent(String eventId);

    public abstract void logEvent(String eventId, Hashtable<String, String> params);

    public abstract void logTimedEventBegin(String eventId);

    public abstract void logTimedEventEnd(String eventId);

    public abstract void setCaptureUncaughtException(boolean enabled);

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract String getPluginId();
}
