package com.gh.sdk.util;

import android.app.Activity;

/**
 * @Description: the library's debug flag, switched by a long press on its dialogs.
 */
public class GHDebug {
    public static boolean debug = false;

    public static void toggleDebug(Activity activity) {
        debug = !debug;
        GHToast.showFastToast(activity, "debug " + (debug ? "on" : "off"));
    }
}
