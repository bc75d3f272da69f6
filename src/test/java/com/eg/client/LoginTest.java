/*
 * Covers the user plugin path: the guest login reply, the mapping of plugin codes to loginCallback
 * codes, the spacing that refuses quick repeat logins, logout and exit before and after login,
 * ads, and custom or platform calls routed to the login plugin. Many calls answer differently
 * before and after a login, so tests call start, try the call, wait 1500 ms, log in with js and
 * then repeat it. mark is called before each direct plugin callback, so each envelope read pairs
 * with that one callback.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.peltetra.Util.MD5Util;
import com.peltetra.framework.controller.BindAccountListener;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.GameUserInfo;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.java.RSDKAds;
import com.peltetra.framework.java.RSDKUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTestBase {

    @Test
    public void loginAnswersGuestUserData() throws Exception {
        JSONObject reply = login();
        assertEquals("2", reply.getString("code"));
        JSONObject user = reply.getJSONObject("data");
        // The guest pid is read from the guest_user preferences; the reply's userId is "guest_"
        // plus that pid and its token is the MD5Util hash of the pid.
        String pid = app.getSharedPreferences("guest_user", Context.MODE_PRIVATE).getString("pid", "");
        assertEquals("guest_" + pid, user.getString("userId"));
        assertEquals("0", user.getString("userType"));
        assertEquals("guest_", user.getString("prefix"));
        assertEquals("", user.getString("custom_data"));
        assertEquals(MD5Util.md5(pid), user.getString("token"));
        assertFalse(user.getString("rsdk_login_time").isEmpty() || user.getString("rsdk_sign").isEmpty());
    }

    @Test
    public void pluginCodesReachLoginCallback() throws Exception {
        login();
        // Parallel arrays: plugin code 5 gives "3", 6 gives "4", 15 gives "5", 16 gives "6", and
        // 40 passes through unchanged, each with its message kept as data.msg.
        int[] codes = {5, 6, 15, 16, 40};
        String[] expected = {"3", "4", "5", "6", "40"};
        for (int i = 0; i < codes.length; i++) {
            mark();
            RSDKUser.onCallBack(codes[i], "m" + i);
            JSONObject reply = envelope("loginCallback");
            assertEquals(expected[i], reply.getString("code"));
            assertEquals("m" + i, reply.getJSONObject("data").getString("msg"));
        }
        mark();
        // A success code whose message is not JSON is answered with the fixed "DATA FORM ERROR"
        // message.
        RSDKUser.onCallBack(2, "not json");
        assertEquals("DATA FORM ERROR", envelope("loginCallback").getJSONObject("data").getString("msg"));
    }

    @Test
    public void loginTooSoonAfterLastIsRefused() throws Exception {
        login();
        // A login right after the previous one is refused with code "3"; after 1500 ms the same
        // call succeeds with "2".
        js("login", null);
        JSONObject reply = envelope("loginCallback");
        assertEquals("3", reply.getString("code"));
        assertEquals("操作太频繁,稍后再试", reply.getJSONObject("data").getString("msg"));
        pass(1500);
        js("login", null);
        assertEquals("2", envelope("loginCallback").getString("code"));
    }

    @Test
    public void crossZoneSubAppIdReachesPluginBeforeLogin() throws Exception {
        // With CROSS_ZONE_SWITCH on, the second login hands sub app id 20002 to the plugin, which
        // getLoginInfo then shows.
        meta("CROSS_ZONE_SWITCH", true);
        login();
        pass(1500);
        js("login", null);
        reply("loginCallback");
        js("callCustomFunctionWithCallback", "{\"pluginType\":\"user\",\"funcName\":\"getLoginInfo\",\"funcParams\":\"\"}");
        assertEquals("20002", new JSONObject(reply("callCustomFunctionWithCallback_getLoginInfoCallback")).getString("sub_app_id"));
    }

    @Test
    public void logoutSwitchesAccountThroughPluginLogout() throws Exception {
        start();
        // Logout before any login sends no loginCallback. After login, the first logout answers
        // "5" and a second answers "6".
        js("logout", null);
        assertFalse(replied("loginCallback"));
        pass(1500);
        js("login", null);
        reply("loginCallback");
        js("logout", null);
        JSONObject reply = envelope("loginCallback");
        assertEquals("5", reply.getString("code"));
        js("logout", null);
        assertEquals("6", envelope("loginCallback").getString("code"));
    }

    @Test
    public void exitUsesSdkDialogBeforeLoginAndPluginPageAfter() throws Exception {
        start();
        // Before login goAppExit shows the SDK's own Exit dialog; after login the plugin's dialog
        // is used. Declining either one leaves the activity running.
        js("goAppExit", null);
        AlertDialog sdkExit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadow(sdkExit).getTitle().toString());
        assertEquals("Do you want to leave the game?", shadow(sdkExit).getMessage().toString());
        sdkExit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(sdkExit.isShowing());
        assertFalse(activity.isFinishing());
        pass(1500);
        js("login", null);
        reply("loginCallback");
        js("goAppExit", null);
        AlertDialog pluginExit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit the game?", shadow(pluginExit).getMessage().toString());
        pluginExit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adsAnswerThroughLoginPlugin() throws Exception {
        start();
        // checkHasAd answers "2" before login and "0" after it, because ads go through the login
        // plugin.
        js("checkHasAd", "banner");
        assertEquals("2", envelope("checkHasAdCallback").getString("code"));
        pass(1500);
        js("login", null);
        reply("loginCallback");
        js("checkHasAd", "banner");
        assertEquals("0", envelope("checkHasAdCallback").getString("code"));
        js("showAd", "banner");
        JSONObject shown = envelope("showAdCallback");
        assertEquals("0", shown.getString("code"));
        assertEquals("ad shown: banner", shown.getString("data"));
        mark();
        // A later RSDKAds callback reaches showAdCallback with its code and message unchanged.
        RSDKAds.onCallBack(4, "no fill");
        JSONObject failed = envelope("showAdCallback");
        assertEquals("4", failed.getString("code"));
        assertEquals("no fill", failed.getString("data"));
    }

    @Test
    public void customPluginCallsAnswerOnTheirChannels() throws Exception {
        login();
        // Each call answers on a channel built from the call name, the function name and
        // "Callback".
        js("callReturnStringFunction", "{\"pluginType\":\"user\",\"funcName\":\"customAction\",\"funcParams\":\"\"}");
        assertEquals("{\"currency\":\"USD\"}", reply("callReturnStringFunction_customActionCallback"));
        js("callCustomFunctionWithCallback", "{\"pluginType\":\"user\",\"funcName\":\"getLoginInfo\",\"funcParams\":\"\"}");
        assertTrue(new JSONObject(reply("callCustomFunctionWithCallback_getLoginInfoCallback")).has("pid"));
        // The numeric parameter chooses the toolbar place: "3" logs kToolBarTopLeftMid, and
        // showToolBar(1) further down logs kToolBarTopLeft.
        js("callFunction", "{\"pluginType\":\"user\",\"funcName\":\"showToolBar\",\"funcParams\":\"3\"}");
        assertTrue(logged("GuestUser", "showToolBar kToolBarTopLeftMid"));
        // Sent through callFunction, reciveCommonSubAppId never reaches the plugin's log.
        js("callFunction", "{\"pluginType\":\"user\",\"funcName\":\"reciveCommonSubAppId\",\"funcParams\":\"{\\\"id\\\":\\\"1\\\"}\"}");
        assertFalse(logged("GuestUser", "reciveCommonSubAppId"));
    }

    @Test
    public void platformUserCallsReachLoginPlugin() throws Exception {
        start();
        List<String> binds = new ArrayList<String>();
        RSDKPlatform platform = RSDKPlatform.getInstance();
        // Before login, bindAccount fails at once with a not-logged-in message, and the currency
        // info is an empty string.
        platform.bindAccount(bindListener(binds));
        assertEquals("fail you have not login yet", binds.get(0));
        assertEquals("", platform.getCurrencyInfo(activity));
        pass(1500);
        js("login", null);
        reply("loginCallback");
        platform.bindAccount(bindListener(binds));
        idle();
        // After login the bind answers only once the looper runs. RSDKUser codes 34 and 32 then
        // reach the same listener as cancel and as a failure carrying the message.
        assertTrue(binds.get(1), binds.get(1).startsWith("success {"));
        RSDKUser.onCallBack(34, "");
        RSDKUser.onCallBack(32, "no");
        assertEquals("cancel", binds.get(2));
        assertEquals("fail no", binds.get(3));
        assertEquals("{\"currency\":\"USD\"}", platform.getCurrencyInfo(activity));
        platform.showToolBar(1);
        platform.hideToolBar();
        assertTrue(logged("GuestUser", "showToolBar kToolBarTopLeft"));
        assertTrue(logged("GuestUser", "hideToolBar"));
        platform.antiAddictionQuery();
        assertEquals("guest account is not certified", dot("USER_ACTION_RET_ANTI_ADDICTIONQUERY_NO_CERTIFICATION"));
        GameUserInfo role = new GameUserInfo();
        role.setGameUserId("u1");
        role.setGameUserName("Ann");
        role.setZoneID("7");
        // With only id, name and zone id set, the role is not passed to the plugin; once zone
        // name, level and create time are set, it is logged with createTime in a JSON part.
        platform.setGameUserInfo(role);
        assertFalse(logged("GuestUser", "setGameUserInfo"));
        role.setZoneName("zone 7");
        role.setLevel("3");
        role.setCreateTime("1563978867");
        platform.setGameUserInfo(role);
        assertTrue(logged("GuestUser", "setGameUserInfo role u1 Ann zone 7 level 3 {\"createTime\":\"1563978867\"}"));
        CustomerServiceInfo cs = new CustomerServiceInfo();
        cs.setGameUserId("u1");
        cs.setGameUserName("Ann");
        cs.setZoneId("7");
        cs.setLevel("3");
        // Chat and customer service requests show toasts beginning "Chat {" and "FAQ {".
        platform.showChatService(cs);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Chat {"));
        platform.showCustomerService(cs);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("FAQ {"));
    }

    /**
     * Records every callback as a tagged string in one shared list, so list positions follow the
     * order in which callbacks arrived across all listeners.
     */
    private BindAccountListener bindListener(final List<String> results) {
        return new BindAccountListener() {
            @Override
            public void onBindSuccess(String msg) {
                results.add("success " + msg);
            }

            @Override
            public void onBindcancel() {
                results.add("cancel");
            }

            @Override
            public void onBindFail(String msg) {
                results.add("fail " + msg);
            }
        };
    }

    /**
     * shadowOf is not statically imported in this class, so this helper calls it by its full name.
     */
    private static ShadowAlertDialog shadow(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

}
