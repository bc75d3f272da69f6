/*
 * One shared instance keeps the application context from init. Both public senders go through
 * send, which adds the event's kind, the app key, the sub-app id and the current time in
 * milliseconds. It then posts them as a form to the server's /dot path through PTNetworkUtil, with
 * no listener.
 */
package com.peltetra.Util.dotanalytics;

import android.content.Context;

import com.peltetra.Util.PTNetworkUtil;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.java.RSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own dot events (each SDK call and plugin answer) and the game's events, posted to the
 * SDK server off the main thread. Events before init are dropped.
 */
public class DotAnalyticsUtil {
    private static DotAnalyticsUtil sInstance;
    /**
     * Only the application context is kept, so no activity is held.
     */
    private Context mContext;

    public static synchronized DotAnalyticsUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DotAnalyticsUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void sendDotAnalyticsToServer(String event, String data) {
        send("sdk", event, data);
    }

    public void sendGameEventDotAnalyticsToServer(String event, String params) {
        send("game", event, params);
    }

    private void send(String kind, String event, String data) {
        if (mContext == null) {
            return;
        }
        // getSdkServer may read support.xml first if nothing has read it yet. An empty sdk_server
        // gives the URL "/dot", which fails inside the post and is only logged.
        String server = Wrapper.getSdkServer(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("kind", kind);
        params.put("event", event);
        params.put("data", data);
        params.put("app_key", Wrapper.getAppKey());
        params.put("sub_app_id", RSDK.getSubAppId());
        // The time is taken when the event is queued, not when it is sent, so a delayed post keeps
        // the moment the event happened.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // With a null listener nothing hears the reply, and failures are only logged.
        PTNetworkUtil.post(server + "/dot", params, null);
    }
}
