/*
 * Stand-in for the device (README, stubs/): it runs the app under Robolectric. It starts the SDK
 * server and game server stand-ins, applies the run's settings (-Dmeta.NAME=VALUE overrides a
 * manifest meta-data value), launches the launcher activity, and prints what the engine received.
 * Then it plays the JS side: each line of the given file goes to sendToNative, and everything
 * native sends back to JS is printed, with the screens, toasts and intents it opened. A line that
 * starts with @ comes from the device or the engine (@onState, @onError, @tap TEXT, @back,
 * @background, @foreground). The app's own activities open as on a device, its stored data is kept
 * in target/device from run to run (-Dfresh=true starts without it), and -Dnetwork=off takes the
 * network away.
 */
package com.eg.client.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final PrintStream OUT = System.out;

    public static void main(String[] args) {
        if (args.length > 0) {
            // The test below runs in Robolectric's own class loader: the script is handed over as a
            // system property.
            System.setProperty("host.script", args[0]);
        }
        // The app ends its own process (the exit dialog, the exit page) with System.exit: on a
        // device that is how it quits, not a failure of the run.
        Thread ended = new Thread(() -> {
            OUT.println("the app ended its own process");
            Runtime.getRuntime().halt(0);
        });
        Runtime.getRuntime().addShutdownHook(ended);
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            OUT.println("host failed: " + failure.getTrace());
        }
        Runtime.getRuntime().removeShutdownHook(ended);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The app's stored data (SharedPreferences), kept from one run to the next.
     */
    private static final File STORED = new File("target/device/shared_prefs");

    private int mShown;
    private int mLogged;
    private View mOnScreen;
    private Toast mToast;
    private ActivityController<? extends Activity> mGame;
    private ActivityController<? extends Activity> mFront;
    private boolean mInBackground;

    @Test
    public void run() throws Exception {
        SdkServer sdkServer = new SdkServer();
        GameServer gameServer = new GameServer();
        sdkServer.echo = OUT;
        gameServer.echo = OUT;
        sdkServer.paymentPluginId = System.getProperty("sdkserver.paymentPluginId", "");
        try {
            Application app = RuntimeEnvironment.getApplication();
            install(app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            mGame = mFront = open(launch);
            EgretNativeAndroid engine = EgretNativeAndroid.last;
            OUT.println("engine loaded: " + engine.getUrl());
            String script = System.getProperty("host.script");
            if (script != null) {
                for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    if (line.startsWith("@")) {
                        OUT.println("device: " + line);
                        device(line);
                    } else {
                        OUT.println("JS -> native: " + line);
                        engine.callFromJs("sendToNative", line);
                    }
                    settle();
                }
            }
            (mInBackground ? mFront : mFront.pause().stop()).destroy();
            if (mFront != mGame) {
                mGame.destroy();
            }
            settle();
            OUT.println("sdk server: " + sdkServer.requests("/dot").size() + " dot events, "
                    + sdkServer.requests("/debuglog").size() + " debug logs, " + sdkServer.requests("/order").size()
                    + " orders, " + sdkServer.requests("/payment").size() + " payment reports");
        } finally {
            sdkServer.stop();
            gameServer.stop();
        }
    }

    /**
     * A line from the device or the engine.
     */
    private void device(String line) {
        String[] parts = line.split(" ", 2);
        String text = parts.length > 1 ? parts[1] : "";
        View front = front();
        switch (parts[0]) {
            case "@onState":
            case "@onError":
                EgretNativeAndroid.last.callFromJs(parts[0], text);
                break;
            case "@tap":
                if (!tap(front, text)) {
                    OUT.println("nothing to tap shows " + text);
                }
                break;
            case "@back":
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "@background":
                mFront.pause().stop();
                mInBackground = true;
                break;
            case "@foreground":
                mFront.restart().resume();
                mInBackground = false;
                break;
            default:
                OUT.println("unknown device line");
        }
    }

    /**
     * Opens one of the app's activities as the device would, the one in front going behind it.
     */
    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        OUT.println("opens " + intent.getComponent().getClassName());
        if (mFront != null) {
            mFront.pause().stop();
        }
        mFront = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        settle();
        return mFront;
    }

    /**
     * The device: OpenGL ES 2.0, the network unless -Dnetwork=off, the data kept from the last run
     * unless -Dfresh=true, and the run's meta-data settings.
     */
    private static void install(Application app) throws Exception {
        if ("off".equals(System.getProperty("network"))) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            OUT.println("no network");
        }
        File[] stored = STORED.listFiles();
        for (int i = 0; stored != null && i < stored.length; i++) {
            if (Boolean.getBoolean("fresh")) {
                Files.delete(stored[i].toPath());
            } else {
                OUT.println("stored data from the last run: " + stored[i].getName());
            }
        }
        copy(STORED, new File(app.getDataDir(), "shared_prefs"));
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = info.applicationInfo.metaData;
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("meta.")) {
                continue;
            }
            String key = name.substring("meta.".length());
            String value = System.getProperty(name);
            if ("true".equals(value) || "false".equals(value)) {
                meta.putBoolean(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?[0-9]+")) {
                meta.putInt(key, Integer.parseInt(value));
            } else {
                meta.putString(key, value);
            }
            OUT.println("setting " + key + " = " + value);
        }
    }

    /**
     * Lets the main thread and the network threads finish, a second of the player's time passing,
     * then prints what came out.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EgretNativeAndroid engine = EgretNativeAndroid.last;
        List<String[]> sent = engine.getSentToJs();
        for (; mShown < sent.size(); mShown++) {
            OUT.println("native -> JS: " + sent.get(mShown)[0] + " " + sent.get(mShown)[1]);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mLogged < logs.size(); mLogged++) {
            if (logs.get(mLogged).type == Log.ERROR) {
                OUT.println("error log " + logs.get(mLogged).tag + ": " + logs.get(mLogged).msg);
            }
        }
        View front = front();
        if (front != mOnScreen) {
            mOnScreen = front;
            OUT.println("on screen: " + describe(front));
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != mToast) {
            mToast = toast;
            OUT.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Application app = RuntimeEnvironment.getApplication();
        copy(new File(app.getDataDir(), "shared_prefs"), STORED);
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component != null && app.getPackageName().equals(component.getPackageName())) {
                open(intent);
            } else {
                OUT.println("started: " + intent);
            }
        }
        if (mFront != mGame && mFront.get().isFinishing()) {
            OUT.println("closes " + mFront.get().getClass().getName());
            mFront.pause().stop().destroy();
            mFront = mGame;
            mGame.restart().resume();
            settle();
        }
    }

    /**
     * The window in front: the last dialog or popup of the activity in front, else that activity.
     */
    private View front() {
        View front = mFront.get().getWindow().getDecorView();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = window.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == mFront.get()) {
                front = window;
            }
        }
        return front;
    }

    /**
     * Taps what shows the text in a view tree: a row of a list, or the first view from it up that
     * listens to clicks.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
            return false;
        }
        if (!(view instanceof TextView) || !text.equals(((TextView) view).getText().toString())) {
            return false;
        }
        for (View up = view; up.getParent() instanceof View; up = (View) up.getParent()) {
            if (up.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) up.getParent();
                int position = list.getPositionForView(up);
                return list.performItemClick(up, position, list.getItemIdAtPosition(position));
            }
            if (up.hasOnClickListeners()) {
                return up.performClick();
            }
        }
        return false;
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        to.mkdirs();
        for (int i = 0; files != null && i < files.length; i++) {
            Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The texts a view tree shows.
     */
    private static String describe(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(describe(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
