package com.peltetra.framework.controller;

/**
 * Process-wide SDK flags: lifecycle calls made before init ends (replayed by RSDKPlatform once
 * plugins have loaded) and whether the pay chooser is on screen.
 */
public class RSDKStatus {
    public static boolean isNeedCallStart = false;
    public static boolean isNeedCallResume = false;
    public static boolean isPayUIShowing = false;
}
