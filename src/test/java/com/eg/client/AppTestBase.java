package com.eg.client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.eg.client.host.GameServer;
import com.eg.client.host.SdkServer;
import com.peltetra.framework.controller.ControlTime;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.java.RSDKUser;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the app as the device does (launcher intent, manifest settings), with the SDK server and
 * game server stand-ins on this machine, and plays the JS side through the engine stand-in. Each
 * test begins as a fresh process would: the singletons that outlive an activity are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SdkServer sdkServer;
    protected GameServer gameServer;
    protected Application app;
    protected ActivityController<EgClientActivity> controller;
    protected EgClientActivity activity;
    protected EgretNativeAndroid engine;
    private int mMark;

    @Before
    public void setUpDevice() throws Exception {
        sdkServer = new SdkServer();
        gameServer = new GameServer();
        app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        setField(EgNativeApi.class, null, "singleton", null);
        setField(ControlTime.class, ControlTime.getInstance(), "mLastTime", -ControlTime.MIN_INTERVAL_MS);
        setField(RSDKUser.class, null, "mCurrentLoginPluginId", null);
        for (String name : new String[]{"mCurrentLoginPluginId", "mCurrentCustomerServicePluginId", "mLoginListener"}) {
            setField(RSDKPlatform.class, RSDKPlatform.getInstance(), name, null);
        }
    }

    @After
    public void tearDownDevice() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle();
        sdkServer.stop();
        gameServer.stop();
    }

    protected static void setField(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Changes a manifest meta-data setting before the app starts.
     */
    protected void meta(String key, Object value) {
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (value instanceof Boolean) {
            metaData.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            metaData.putInt(key, (Integer) value);
        } else {
            metaData.putString(key, (String) value);
        }
    }

    /**
     * Launches the launcher activity without waiting for the game.
     */
    protected void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(EgClientActivity.class, intent).setup();
        activity = controller.get();
        engine = EgretNativeAndroid.last;
        mMark = 0;
    }

    /**
     * Launches and waits until the game URL reached the engine.
     */
    protected void start() {
        launch();
        waitFor("game loaded", () -> engine.getUrl() != null);
    }

    /**
     * Starts and logs in through the bridge; the loginCallback envelope.
     */
    protected JSONObject login() throws Exception {
        start();
        js("login", null);
        return envelope("loginCallback");
    }

    /**
     * Closes the running activity and starts the app again, as the next start.
     */
    protected void restart() throws Exception {
        controller.pause().stop().destroy();
        idle();
        setField(EgNativeApi.class, null, "singleton", null);
        start();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the player's time pass, e.g. beyond the login/pay frequency limit.
     */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main thread until the condition holds; the network threads run meanwhile.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * JS calls sendToNative with {"func":func,"data":data}; data null leaves it out.
     */
    protected void js(String func, String data) throws Exception {
        JSONObject message = new JSONObject().put("func", func);
        if (data != null) {
            message.put("data", data);
        }
        mMark = engine.getSentToJs().size();
        engine.callFromJs("sendToNative", message.toString());
        idle();
    }

    /**
     * Replies are looked for from here on.
     */
    protected void mark() {
        mMark = engine.getSentToJs().size();
    }

    /**
     * The data of the first message to name that native sent since the last js call.
     */
    protected String reply(String name) {
        String[] found = new String[1];
        waitFor(name, () -> {
            List<String[]> sent = engine.getSentToJs();
            for (int i = mMark; i < sent.size(); i++) {
                if (sent.get(i)[0].equals(name)) {
                    found[0] = sent.get(i)[1];
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * A reply's {"code":..,"data":..} envelope.
     */
    protected JSONObject envelope(String name) throws Exception {
        return new JSONObject(reply(name));
    }

    /**
     * Whether any message to name was sent since the last js call, after the threads settled.
     */
    protected boolean replied(String name) throws Exception {
        settle();
        for (String[] sent : engine.getSentToJs().subList(mMark, engine.getSentToJs().size())) {
            if (sent[0].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the main thread and the network threads half a second.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The data of the SDK's first dot event of that name.
     */
    protected String dot(String event) {
        String[] data = new String[1];
        waitFor("dot " + event, () -> {
            for (Map<String, String> dot : sdkServer.requests("/dot")) {
                if (event.equals(dot.get("event"))) {
                    data[0] = dot.get("data");
                    return true;
                }
            }
            return false;
        });
        return data[0];
    }

    /**
     * The SDK server's requests to path, once there are at least count.
     */
    protected List<Map<String, String>> serverGot(String path, int count) {
        waitFor(count + " requests to " + path, () -> sdkServer.requests(path).size() >= count);
        return sdkServer.requests(path);
    }
}
