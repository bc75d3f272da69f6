/*
 * Stand-in for the Egret native engine (README, stubs/), which cannot be had here: it runs no game.
 * It keeps the interfaces the shell registers so that a run can play the JS side (callFromJs),
 * logs and keeps what native sends to JS, and shows the loaded URL in its root layout.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretEngine";

    /**
     * The engine created last in this process.
     */
    public static EgretNativeAndroid last;

    public final Config config = new Config();

    private final Activity mActivity;
    private final Map<String, INativePlayer.INativeInterface> mInterfaces = new HashMap<String, INativePlayer.INativeInterface>();
    private final List<String[]> mSentToJs = new ArrayList<String[]>();
    private FrameLayout mRootLayout;
    private String mUrl;

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public EgretNativeAndroid(Activity activity) {
        mActivity = activity;
        last = this;
    }

    /**
     * The engine draws with OpenGL ES 2.0.
     */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        mInterfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String data) {
        Log.i(TAG, "native -> JS " + name + " " + data);
        synchronized (mSentToJs) {
            mSentToJs.add(new String[]{name, data});
        }
    }

    public boolean initialize(String url) {
        Log.i(TAG, "load " + url + " showFPS=" + config.showFPS + " disableNativeRender=" + config.disableNativeRender);
        mUrl = url;
        getRootFrameLayout();
        ((TextView) mRootLayout.getChildAt(0)).setText(url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        if (mRootLayout == null) {
            mRootLayout = new FrameLayout(mActivity);
            mRootLayout.addView(new TextView(mActivity));
        }
        return mRootLayout;
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void exitGame() {
        Log.i(TAG, "exit game");
        mUrl = null;
    }

    /**
     * Plays the JS side: the message goes to the native interface registered under name.
     */
    public void callFromJs(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = mInterfaces.get(name);
        if (nativeInterface == null) {
            Log.w(TAG, "no native interface " + name);
            return;
        }
        nativeInterface.callback(message);
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Everything native has sent to JS so far, each {name, data}.
     */
    public List<String[]> getSentToJs() {
        synchronized (mSentToJs) {
            return new ArrayList<String[]>(mSentToJs);
        }
    }
}
