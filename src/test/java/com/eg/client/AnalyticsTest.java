/*
 * Drives the analytics paths end to end. Bridge trackEvent messages and direct RSDKPlatform calls
 * go in, and each test reads the analytics plugin's LogAnalytics lines to see which events and
 * fields came out. Every test calls start() first so the app and game are running. The logged()
 * checks match a substring anywhere in a tag's log, so they show that an event happened but not
 * its order or which call caused it.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.ThinkingDataInfo;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsTest extends AppTestBase {
    /**
     * Role fields without surrounding braces, so track can wrap them alone or with extra fields
     * appended after a comma.
     */
    private static final String ROLE = "\"gameUserId\":\"u1\",\"gameUserName\":\"Ann\",\"serverId\":\"7\",\"serverName\":\"s7\","
            + "\"roleLevel\":\"3\",\"registerTime\":\"1563978867\"";

    private void track(String code, String eventData) throws Exception {
        // eventData is put as a string holding JSON, not as a nested object, so the message
        // carries it as escaped text.
        js("trackEvent", new JSONObject().put("eventCode", code).put("eventData", "{" + eventData + "}").toString());
    }

    @Test
    public void trackEventCodesReachAnalyticsPluginAsTheirEvents() throws Exception {
        start();
        assertTrue(logged("LogAnalytics", "logEvent activated_app {}"));
        // Eight codes go in, and -8 is the one carrying customEventName and other instead of the
        // role.
        track("-1", ROLE);
        track("-2", ROLE + ",\"step\":\"4\"");
        track("-3", ROLE);
        track("-4", ROLE + ",\"price\":\"6\",\"coinNum\":\"60\"");
        track("-5", ROLE);
        track("-7", ROLE);
        track("-8", "\"customEventName\":\"opened_shop\",\"other\":\"x\"");
        track("-6", ROLE);
        // Seven names for eight codes. The loop checks only that each name was logged, not which
        // code produced it.
        String[] events = {"completed_login", "tutorial_step", "completed_registration", "completed_pay", "user_update",
                "completed_tutorial", "custom"};
        for (String event : events) {
            assertTrue(event, logged("LogAnalytics", "logEvent " + event + " {"));
        }
        assertTrue(logged("LogAnalytics", "\"step\":\"4\""));
        assertTrue(logged("LogAnalytics", "\"custom_event_name\":\"opened_shop\""));
        // Only the prefix "1" is checked, because the test never supplies an order id for the -4
        // pay event.
        assertTrue(logged("LogAnalytics", "\"game_orderid\":\"" + "1"));
        // At least one event sent without a sub app id must have logged it as an empty string.
        assertTrue(logged("LogAnalytics", "\"sub_app_id\":\"\""));
        assertTrue(logged("GuestUser", "startHome"));
    }

    @Test
    public void crossZoneSubAppIdFillsEventsWithoutOne() throws Exception {
        start();
        // Sets a common sub app id for later events, and gameLanguage rides in the same message.
        js("reciveCommonSubAppId", "{\"commonSubAppId\":\"30003\",\"gameLanguage\":\"fr\"}");
        track("-3", ROLE);
        assertTrue(logged("LogAnalytics", "\"sub_app_id\":\"30003\""));
        // An event's own sub_app_id should win over the common one. Because logged scans the whole
        // log, this proves only that 40004 appeared, not that 30003 was left out.
        track("-3", ROLE + ",\"sub_app_id\":\"40004\"");
        assertTrue(logged("LogAnalytics", "\"sub_app_id\":\"40004\""));
    }

    @Test
    public void onlineAndTutorialAnalyticsNeedDigitIds() {
        start();
        // gameUserID stays "u1", which is not digits. The heartbeat still logs once zoneID alone
        // becomes "1001", so here only zoneID is held to digits.
        AnalyticsInfo info = new AnalyticsInfo();
        info.setGameUserID("u1");
        info.setZoneID("s1");
        RSDKPlatform.getInstance().onlineAnalytics(info);
        RSDKPlatform.getInstance().tutorialAnalytics(info);
        assertFalse(logged("LogAnalytics", "logEvent heartbeat"));
        assertFalse(logged("LogAnalytics", "logEvent completed_tutorial"));
        // The RSDK tag must record the refusal, which names zoneID.
        assertTrue(logged("RSDK", "在线时长统计失败，参数错误：zoneID格式不正确，须由纯数字组成"));
        info.setZoneID("1001");
        RSDKPlatform.getInstance().onlineAnalytics(info);
        assertTrue(logged("LogAnalytics", "logEvent heartbeat {"));
        // A non-digit step must block the tutorial_step event.
        info.setStep("one");
        RSDKPlatform.getInstance().tutorialStepAnalytics(info);
        assertFalse(logged("LogAnalytics", "logEvent tutorial_step"));
    }

    @Test
    public void thinkingDataCallsReachAnalyticsPluginFunctions() throws Exception {
        start();
        RSDKPlatform platform = RSDKPlatform.getInstance();
        // One info object is reused across calls, with each setter adding the field the next call
        // reads.
        ThinkingDataInfo info = new ThinkingDataInfo();
        info.setEventName("level_up");
        info.setProperties(new JSONObject().put("level", 4));
        platform.track(info);
        assertTrue(logged("LogAnalytics", "track event=level_up properties={\"level\":4}"));
        platform.track("opened");
        assertTrue(logged("LogAnalytics", "track {\"eventName\":\"opened\"}"));
        // identify stores the id that getDistinctId returns and that later calls log as distinct.
        info.setIdentifyId("device-9");
        platform.identify(info);
        assertEquals("device-9", platform.getDistinctId());
        info.setAccountId("acc-1");
        platform.login(info);
        platform.user_set(info);
        assertTrue(logged("LogAnalytics", "user_set event=level_up properties={\"level\":4} account=acc-1 distinct=device-9"));
        // setSuperProperties takes info's properties (level 4). unsetSuperProperty then removes
        // the one named by superPropertyName, leaving none.
        platform.setSuperProperties(info);
        assertEquals(4, platform.getSuperProperties().getInt("level"));
        info.setSuperPropertyName("level");
        platform.unsetSuperProperty(info);
        assertEquals(0, platform.getSuperProperties().length());
        info.setWebView(new WebView(activity));
        platform.setJsBridge(info);
        assertTrue(logged("LogAnalytics", "setJsBridge android.webkit.WebView"));
        // Both logout and user_delete are expected to log device-9, so the distinct id still reads
        // device-9 when user_delete runs after logout.
        platform.logout();
        platform.user_delete();
        assertTrue(logged("LogAnalytics", "logout device-9"));
        assertTrue(logged("LogAnalytics", "user_delete device-9"));
    }
}
