package com.peltetra.Util;

import android.content.Context;

import com.peltetra.framework.Wrapper;
import com.peltetra.framework.java.RSDK;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Order and payment requests to the SDK server (support.xml's sdk_server).
 */
public class WrapperUtil {

    /**
     * Asks the SDK server for a new order id; the answer is the server's JSON reply.
     */
    public static void getPayOrderId(Context context, Hashtable<String, String> map, SdkHttpListener listener) {
        PTNetworkUtil.post(Wrapper.getSdkServer(context) + "/order", withApp(map), listener);
    }

    /**
     * Reports a payment and whether the client saw it succeed. Params carrying server_url (the
     * payment-control request) go to that address instead.
     */
    public static void sendPaymentToServer(Context context, Hashtable<String, String> params, boolean payResult, SdkHttpListener listener) {
        Map<String, String> body = withApp(params);
        body.put("pay_result", payResult ? "1" : "0");
        String url = params.containsKey("server_url") ? params.get("server_url") : Wrapper.getSdkServer(context) + "/payment";
        PTNetworkUtil.post(url, body, listener);
    }

    private static Map<String, String> withApp(Map<String, String> params) {
        Map<String, String> body = new HashMap<String, String>(params);
        body.put("app_key", Wrapper.getAppKey());
        body.put("sub_app_id", RSDK.getSubAppId());
        return body;
    }
}
