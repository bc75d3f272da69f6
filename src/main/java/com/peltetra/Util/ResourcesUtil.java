/*
 * Thin wrappers over getIdentifier, each fixing the resource type and using the context's own
 * package.
 */
package com.peltetra.Util;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package; 0 when there is none.
 */
public class ResourcesUtil {

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    /**
     * getLayoutId(ctx, "main") looks up layout "main" in ctx.getPackageName(). A misspelt name
     * gives 0, not an exception.
     */
    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
