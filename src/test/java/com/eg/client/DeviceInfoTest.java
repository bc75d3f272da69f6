/*
 * Checks the device and app info answers, URL opening, and the init paths that stop before the
 * game page loads: no network, a refused dangerous permission and an empty app key. The failure
 * tests use launch, drive the activity through pause and resume where needed, and treat a null
 * engine URL as proof that the game never loaded. Anything that changes the package or its
 * meta-data must run before start or launch, since the app reads it during init.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DeviceInfoTest extends AppTestBase {

    @Test
    public void deviceAndAppInfoAnswerOnTheirCallbacks() throws Exception {
        // The operator name is set before start so the device info reply can carry it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        start();
        js("getDeviceInfo", null);
        JSONObject device = new JSONObject(reply("getDeviceInfoCallback"));
        assertEquals("Carrier", device.getString("operatorName"));
        // The test expects "mobile" without setting up any network itself.
        assertEquals("mobile", device.getString("networkState"));
        assertEquals(Build.MODEL, device.getString("systemModel"));
        assertEquals(Build.BRAND, device.getString("deviceBrand"));
        assertEquals(Build.VERSION.RELEASE, device.getString("systemVersion"));
        js("getPackageVersion", null);
        assertEquals("{\"versionName\":\"1.0\",\"versionCode\":\"1\"}", reply("getPackageVersionCallback"));
        js("getVersion", null);
        assertEquals("1.0.0", reply("getVersionCallback"));
        js("getSubAppId", null);
        assertEquals("20001", reply("getSubAppIdCallback"));
        // reciveCommonSubAppId replaces the sub app id for later calls: getSubAppId answers 20001
        // before it and 30003 after it.
        js("reciveCommonSubAppId", "{\"commonSubAppId\":\"30003\"}");
        js("getSubAppId", null);
        assertEquals("30003", reply("getSubAppIdCallback"));
    }

    @Test
    public void versionWithoutSettingIsOne() throws Exception {
        // With the game version meta-data removed, getVersion falls back to "1" instead of
        // "1.0.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("RSDKClient_GAME_VERSION");
        start();
        js("getVersion", null);
        assertEquals("1", reply("getVersionCallback"));
    }

    @Test
    public void urlsOpenViewIntentsWithMarketFallback() throws Exception {
        start();
        js("loadUrl", "{\"url\":\"http://127.0.0.1/news\"}");
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("http://127.0.0.1/news", news.getDataString());
        // openUrl with no url opens the market details page for the app package instead.
        js("openUrl", "{}");
        assertEquals("market://details?id=com.eg.client", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void noNetworkShowsDialogWhoseButtonFailsInit() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("The network is unreachable. Please check your connection.", shadowOf(dialog).getMessage().toString());
        // The init failure is logged only after the dialog button is pressed and the main looper
        // runs, not when the dialog first appears.
        assertFalse(logged("TAG", "InitFail:network fail"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(logged("TAG", "InitFail:network fail"));
        assertNull(engine.getUrl());
    }

    @Test
    public void permissionCheckWaitsForGrantBeforeInit() throws Exception {
        declareDangerousPermission();
        launch();
        // Only CAMERA is asked for at run time; INTERNET is also declared but is not dangerous, so
        // CAMERA is the first entry of the request.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        settle();
        assertNull(engine.getUrl());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming makes the activity check the permission again; once it is granted,
        // init goes on and the game page loads.
        controller.pause().resume();
        waitFor("game loaded", () -> engine.getUrl() != null);
    }

    @Test
    public void permissionRefusedFailsInit() throws Exception {
        declareDangerousPermission();
        launch();
        // A denial alone does not fail init. Only when the next resume also sees
        // shouldShowRequestPermissionRationale as true is the failure logged.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertFalse(logged("TAG", "InitFail"));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        controller.pause().resume();
        assertTrue(logged("TAG", "InitFail:初始化失败  授权失败"));
        settle();
        assertNull(engine.getUrl());
    }

    @Test
    public void emptyAppKeyStopsInit() throws Exception {
        // An empty app key is enough to stop init with a parameter error logged under the RSDK
        // tag.
        meta("RSDKClient_APP_KEY", "");
        launch();
        settle();
        assertTrue(logged("RSDK", "初始化失败，参数错误：appKey不能为null或空字符串"));
        assertNull(engine.getUrl());
    }

    /**
     * Turns on the PERMISSIONS_CHECKER meta-data and declares CAMERA with dangerous protection, so
     * launch has a permission to request; it must run before launch.
     */
    private void declareDangerousPermission() {
        meta("PERMISSIONS_CHECKER", true);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA};
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
    }
}
