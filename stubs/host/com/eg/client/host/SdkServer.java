/*
 * Stand-in for the SDK server (README, stubs/), which cannot be had: it issues a new order id for
 * each order request, records payment reports, dot events and debug logs, and answers payment
 * control with the pay plugin its own setting chooses.
 */
package com.eg.client.host;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer extends StandInServer {
    /**
     * The port support.xml's sdk_server names.
     */
    public static final int PORT = 18090;

    private final AtomicInteger mOrderSeq = new AtomicInteger();
    /**
     * The pay plugin id that payment control answers; "" lets the game's order go nowhere.
     */
    public volatile String paymentPluginId = "";

    public SdkServer() throws IOException {
        super("sdk server", PORT);
    }

    @Override
    protected String answer(String path, Map<String, String> params) {
        try {
            JSONObject reply = new JSONObject().put("status", "ok");
            switch (path) {
                case "/order":
                    String orderId = "EG" + System.currentTimeMillis() + "-" + mOrderSeq.incrementAndGet();
                    return reply.put("data", new JSONObject().put("order_id", orderId)
                            .put("product_id", params.get("product_id")).put("money", params.get("money"))).toString();
                case "/control":
                    return reply.put("plugin_id", paymentPluginId).toString();
                case "/payment":
                case "/dot":
                case "/debuglog":
                    return reply.toString();
                default:
                    return null;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
