package com.peltetra.framework;

/**
 * Login data shared between the SDK and the user plugins: the game's custom data, kept for the
 * plugin's login, and the extra login info (none is set by the plugins configured here).
 */
public class UserWrapper {
    private static String sCustomData = "";
    private static final String sExtInfo = "";

    public static void setCustomData(String customData) {
        sCustomData = customData == null ? "" : customData;
    }

    public static String getCustomData() {
        return sCustomData;
    }

    /**
     * Always "": the plugins configured here add no extra login info.
     */
    public static String getExtInfo() {
        return sExtInfo;
    }
}
