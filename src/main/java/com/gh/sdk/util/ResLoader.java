package com.gh.sdk.util;

import android.content.Context;

/**
 * @Description: resource ids by name in the app's package.
 */
public class ResLoader {

    public static int getStyle(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
