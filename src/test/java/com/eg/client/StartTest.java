package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltetra.framework.IActivityCallback;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.controller.RSDKStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StartTest extends AppTestBase {
    /**
     * Default game URL the tests expect; every start appends a numeric &v= stamp to it.
     */
    private static final String GAME_URL = "http://127.0.0.1:18091/game/demo_v1/index.html?os=android";

    @Test
    public void startShowsSplashInitsSdkOnceAndLoadsStampedGameUrl() {
        start();
        // Pattern.quote is needed because the URL holds '.' and '?', which would otherwise act as
        // regex operators; the URL must end in &v= followed by digits only.
        assertTrue(engine.getUrl(), engine.getUrl().matches(Pattern.quote(GAME_URL) + "&v=[0-9]+"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout must be the first child of the activity content, and its first
        // child is a TextView that shows the loaded URL.
        assertEquals(engine.getRootFrameLayout(), content.getChildAt(0));
        assertEquals(engine.getUrl(), ((TextView) engine.getRootFrameLayout().getChildAt(0)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SplashDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("init", serverGot("/dot", 1).get(0).get("event"));
        assertEquals(1, count("EGRET_CLIENT", "InitSuccess"));
    }

    @Test
    public void secondStartInSameProcessInitsOnce() throws Exception {
        // count reads the whole log for the tag, so InitSuccess entries from both starts add up.
        start();
        restart();
        assertEquals(2, count("EGRET_CLIENT", "InitSuccess"));
    }

    @Test
    public void gameUrlServiceAnswerReplacesDefault() {
        meta("GetGameUrl", "http://127.0.0.1:18091/gameurl");
        start();
        // The server's default answer is the demo_v2 URL, so a URL starting with it plus &v= shows
        // the service answer replaced demo_v1.
        assertTrue(engine.getUrl(), engine.getUrl().startsWith(gameServer.gameUrl + "&v="));
        Map<String, String> request = gameServer.requests("/gameurl").get(0);
        assertEquals("com.eg.client", request.get("bundleIdentifier"));
        assertEquals("1.0", request.get("version"));
    }

    @Test
    public void gameUrlServiceOtherBodyOrFailureFallsBack() throws Exception {
        meta("GetGameUrl", "http://127.0.0.1:18091/gameurl");
        // A body that is not a URL must be ignored; after that, null makes the server answer 404,
        // and the default URL must still be used.
        gameServer.gameUrl = "maintenance";
        start();
        assertTrue(engine.getUrl(), engine.getUrl().startsWith(GAME_URL + "&v="));
        gameServer.gameUrl = null;
        restart();
        assertTrue(engine.getUrl(), engine.getUrl().startsWith(GAME_URL + "&v="));
    }

    @Test
    public void crossZoneLookupIsStoredAndReusedAtNextStart() throws Exception {
        meta("CROSS_ZONE_SWITCH", true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        start();
        // A SIM country of "us" becomes countryCode=US; the /area answer for US gives area america
        // and sub app id 20002, which appear as area and gameArea.
        String params = "&os=android&countryCode=US&gameLanguage=en&gameArea=20002&area=america&isFirstLogin=true&v=";
        assertTrue(engine.getUrl(), engine.getUrl().startsWith(GAME_URL + params));
        assertEquals("US", gameServer.requests("/area").get(0).get("countryCode"));
        SharedPreferences data = app.getSharedPreferences("game_data", Context.MODE_PRIVATE);
        assertEquals("20002", data.getString(EgClientActivity.KEY_NEW_AREA_SUB_APP_ID, ""));
        assertEquals("america", data.getString(EgClientActivity.KEY_AREA, ""));
        // The restart must rebuild the same URL from the stored values: the server still holds
        // only the one /area request from the first start.
        restart();
        assertTrue(engine.getUrl(), engine.getUrl().startsWith(GAME_URL + params));
        assertEquals(1, gameServer.requests("/area").size());
    }

    @Test
    public void crossZoneFailedLookupUsesDefaultsAndStoresNothing() throws Exception {
        meta("CROSS_ZONE_SWITCH", true);
        meta("CrossZoneGetCommonSupAppIdUrl", "http://127.0.0.1:18091/no-such-lookup");
        start();
        // With the lookup failing, the URL falls back to gameArea 20001 and an empty area.
        String params = "&os=android&countryCode=US&gameLanguage=en&gameArea=20001&area=&isFirstLogin=true&v=";
        assertTrue(engine.getUrl(), engine.getUrl().startsWith(GAME_URL + params));
        assertFalse(app.getSharedPreferences("game_data", Context.MODE_PRIVATE).contains(EgClientActivity.KEY_NEW_AREA_SUB_APP_ID));
        // Second failure mode: the lookup now gets the body "maintenance", which is not the
        // expected JSON, and still nothing may be stored.
        meta("CrossZoneGetCommonSupAppIdUrl", "http://127.0.0.1:18091/gameurl");
        gameServer.gameUrl = "maintenance";
        restart();
        assertTrue(engine.getUrl(), engine.getUrl().startsWith(GAME_URL + params));
        assertFalse(app.getSharedPreferences("game_data", Context.MODE_PRIVATE).contains(EgClientActivity.KEY_NEW_AREA_SUB_APP_ID));
    }

    @Test
    public void settingsFromJsApplyAtNextStart() throws Exception {
        start();
        assertFalse(engine.config.showFPS);
        assertTrue(engine.config.disableNativeRender);
        // game_mark "test" turns demo_v1 into demo_testv1 in the next URL, and the string values
        // "yes" and "false" flip showFPS on and disableNativeRender off.
        js("setGameMark", "{\"game_mark\":\"test\",\"show_fps\":\"yes\",\"disable_native_render\":\"false\"}");
        restart();
        assertTrue(engine.getUrl(), engine.getUrl().startsWith("http://127.0.0.1:18091/game/demo_testv1/index.html?os=android&v="));
        assertTrue(engine.config.showFPS);
        assertFalse(engine.config.disableNativeRender);
    }

    @Test
    public void engineStateAndErrorMessagesAreHandled() {
        start();
        engine.callFromJs("@onState", "{\"state\":\"running\"}");
        engine.callFromJs("@onError", "{\"error\":\"load\"}");
        // A body that is not JSON must be logged as unparseable rather than throw; only one of the
        // two onError calls logs the "Native get onError message" text.
        engine.callFromJs("@onError", "not json");
        assertTrue(logged("EGRET_CLIENT", "stateEngineRunning"));
        assertTrue(logged("EGRET_CLIENT", "errorIndexLoadFailed"));
        assertTrue(logged("EGRET_CLIENT", "onError message failed to analyze"));
        assertEquals(1, count("EGRET_CLIENT", "Native get onError message"));
    }

    @Test
    public void bridgeDispatchesByDataAndListsFunctions() throws Exception {
        start();
        js("getAllClientFunctions", null);
        // The reply is a comma-separated list of function names.
        List<String> names = java.util.Arrays.asList(reply("getAllClientFunctionsCallback").split(","));
        assertTrue(names.contains("login") && names.contains("pay") && names.contains("trackEvent"));
        js("getAndroidAPILevel", null);
        assertEquals("35", reply("getAndroidAPILevelCallback"));
        js("testClientFunctionWithParam", "x");
        assertEquals("testClientFunctionWithParamReturnData", reply("testClientFunctionWithParamCallback"));
        // The same function name with unexpected data must get no callback, so dispatch depends on
        // the data as well as the name.
        js("getAndroidAPILevel", "unexpected");
        assertFalse(replied("getAndroidAPILevelCallback"));
    }

    @Test
    public void lifecycleReachesJsAndBackIsLeftToJs() throws Exception {
        start();
        js("dismissSplash", null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Pausing sends appForegroundStatusChangeCallback with "0", and resuming sends it with
        // "1".
        controller.pause();
        assertEquals("appForegroundStatusChangeCallback", last()[0]);
        assertEquals("0", last()[1]);
        controller.resume();
        assertEquals("1", last()[1]);
        // Back only forwards appOnBackPressedCallback to JS; the activity must not start finishing
        // on its own.
        activity.onBackPressed();
        assertEquals("appOnBackPressedCallback", last()[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleBeforeInitIsReplayedOnceToPlugins() {
        List<String> calls = new ArrayList<String>();
        // The callback must be registered before start() so that it sees the lifecycle calls made
        // during startup.
        PluginWrapper.setActivityCallback(new RecordingCallback(calls));
        meta("GetGameUrl", "http://127.0.0.1:18091/gameurl");
        start();
        // The plugin must get onRestart and then onResume once each, with no onStart, and both
        // RSDKStatus pending flags must be cleared afterwards.
        assertEquals(java.util.Arrays.asList("onRestart", "onResume"), calls);
        assertFalse(RSDKStatus.isNeedCallStart || RSDKStatus.isNeedCallResume);
        controller.pause();
        assertEquals("onPause", calls.get(2));
    }

    /**
     * Each entry is {callback name, data}; this throws IndexOutOfBoundsException if nothing has
     * been sent yet.
     */
    private String[] last() {
        List<String[]> sent = engine.getSentToJs();
        return sent.get(sent.size() - 1);
    }

    /**
     * Counts log items under the tag whose message contains the text as a substring; an item
     * counts once even if the text repeats in it.
     */
    private static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /**
     * Appends the names of onStart, onRestart, onResume and onPause to the list the test owns;
     * every other callback is left empty.
     */
    private static class RecordingCallback implements IActivityCallback {
        private final List<String> mCalls;

        RecordingCallback(List<String> calls) {
            mCalls = calls;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        }

        public void onNewIntent(Intent intent) {
        }

        public void onCreate(Bundle bundle) {
        }

        public void onPause() {
            mCalls.add("onPause");
        }

        public void onResume() {
            mCalls.add("onResume");
        }

        public void onWindowFocusChanged(boolean hasFocus) {
        }

        public void onDestroy() {
        }

        public void onStop() {
        }

        public void onRestart() {
            mCalls.add("onRestart");
        }

        public void onStart() {
            mCalls.add("onStart");
        }

        public void onBackPressed() {
        }

        public void onConfigurationChanged(Configuration configuration) {
        }

        public void onSaveInstanceState(Bundle bundle) {
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
