package com.peltetra.framework.controller;

import android.os.SystemClock;

/**
 * The frequency limiter shared by login and pay: a call within MIN_INTERVAL_MS of the last
 * accepted one is too frequent.
 */
public class ControlTime {
    public static final long MIN_INTERVAL_MS = 1000;

    private static ControlTime sInstance;

    private long mLastTime = -MIN_INTERVAL_MS;

    public static synchronized ControlTime getInstance() {
        if (sInstance == null) {
            sInstance = new ControlTime();
        }
        return sInstance;
    }

    /**
     * True when this call comes too soon after the last accepted one; otherwise the call is
     * accepted and its time remembered.
     */
    public synchronized boolean getCurrentState() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastTime < MIN_INTERVAL_MS) {
            return true;
        }
        mLastTime = now;
        return false;
    }
}
