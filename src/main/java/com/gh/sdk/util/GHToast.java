/*
 * Shows a message as a short toast in the given context.
 */
package com.gh.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class GHToast {

    public static void showFastToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
