/*
 * Base of the channel-plugin stand-ins (README, stubs/): the real sign-in, billing, share, social,
 * analytics and push services are not rebuilt. A stand-in supports the functions it has as public
 * methods, and knows its plugin id from support.xml.
 */
package com.peltetra.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.peltetra.framework.PluginWrapper;

import java.lang.reflect.Method;

public abstract class StandInPlugin {
    private static final String PACKAGE_PREFIX = "com.peltetra.framework.";

    protected final Context mContext;
    protected final String TAG = getClass().getSimpleName();

    protected StandInPlugin(Context context) {
        mContext = context;
    }

    public boolean isSupportFunction(String functionName) {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(functionName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id that support.xml gives this plugin's class path.
     */
    public String getPluginId() {
        String classPath = getClass().getName().substring(PACKAGE_PREFIX.length()).replace('.', '/');
        return PluginWrapper.getSuportPluginId(classPath);
    }

    /**
     * Hands the text to Android's share sheet.
     */
    protected void shareText(String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(send, subject));
    }

    public void setDebugMode(boolean debug) {
        Log.d(TAG, "debug mode " + debug);
    }

    public String getPluginVersion() {
        return "1.0";
    }

    public String getSDKVersion() {
        return "stand-in";
    }
}
