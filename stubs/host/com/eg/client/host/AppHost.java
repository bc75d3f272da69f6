/*
 * Stand-in for the device (README, stubs/): it runs the app under Robolectric. It starts the SDK
 * server and game server stand-ins, applies the run's settings (-Dmeta.NAME=VALUE overrides a
 * manifest meta-data value), launches the launcher activity, and prints what the engine received.
 * Then it plays the JS side: each line of the given file goes to sendToNative, and everything
 * native sends back to JS is printed, with the screens, toasts and intents it opened.
 */
package com.eg.client.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            OUT.println("host failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int mShown;
    private Dialog mDialog;
    private Toast mToast;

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
            OUT.println("launch " + launch.getComponent().getClassName());
            ActivityController<?> controller = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
            settle();
            EgretNativeAndroid engine = EgretNativeAndroid.last;
            OUT.println("engine loaded: " + engine.getUrl());
            OUT.println("on screen: " + describe(controller.get().getWindow().getDecorView()));
            String script = System.getProperty("host.script");
            if (script != null) {
                for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    OUT.println("JS -> native: " + line);
                    engine.callFromJs("sendToNative", line);
                    settle();
                }
            }
            controller.pause().stop().destroy();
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
     * The device: OpenGL ES 2.0, and the run's meta-data settings.
     */
    private static void install(Application app) throws Exception {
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
    private void settle() throws InterruptedException {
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != mDialog && dialog.isShowing()) {
            mDialog = dialog;
            OUT.println("dialog " + dialog.getClass().getSimpleName() + ": " + describe(dialog.getWindow().getDecorView()));
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != mToast) {
            mToast = toast;
            OUT.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            OUT.println("started: " + intent);
        }
    }

    /**
     * The texts a view tree shows.
     */
    private static String describe(android.view.View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(describe(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
