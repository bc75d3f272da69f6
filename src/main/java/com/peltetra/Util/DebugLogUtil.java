/*
 * Sends debug logs as form posts to the SDK server's /debuglog path through PTNetworkUtil, tagged
 * with the app key kept by init. No listener is given, so any reply is dropped.
 */
package com.peltetra.Util;

import android.content.Context;

import com.peltetra.framework.Wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Integration logs for the SDK server. RSDKPlatform calls init only in debug mode; until then
 * logToServer sends nothing.
 */
public class DebugLogUtil {
    private static Context sContext;
    private static String sAppKey;

    public static void init(Context context, String appKey, String appSecret, String privateKey) {
        // Keeping the application context means a passed activity is not held after it ends.
        sContext = context.getApplicationContext();
        sAppKey = appKey;
    }

    public static void logToServer(DebugLogV2 log) {
        if (sContext == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_key", sAppKey);
        params.put("name", log.name);
        params.put("description", log.description);
        // A null param is sent as an empty string, otherwise as the JSON object's compact text.
        params.put("param", log.param == null ? "" : log.param.toString());
        PTNetworkUtil.post(Wrapper.getSdkServer(sContext) + "/debuglog", params, null);
    }
}
