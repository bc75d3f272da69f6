/*
 * Checks the single-plugin pay flow: the order request to the server, the payment report, the
 * mapping of plugin results to payCallback codes, pay analytics on success, and the two guards
 * against repeated pays. Every test logs in and lets 1500 ms pass before paying. PRODUCT is also
 * used by other test classes, which change it with string replace.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.Map;

public class PayTest extends AppTestBase {
    /**
     * The price is kept as the string "6" so that other tests can find and replace that exact
     * text.
     */
    static final String PRODUCT = "{\"price\":\"6\",\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"coinNum\":\"60\","
            + "\"serverId\":\"7\",\"gameUserId\":\"u1\",\"gameUserName\":\"Ann\",\"roleLevel\":\"3\",\"privateData\":\"x1\"}";

    private void loggedIn() throws Exception {
        login();
        pass(1500);
    }

    @Test
    public void payTakesOrderIdReportsAndAnswersUnpaid() throws Exception {
        loggedIn();
        js("pay", PRODUCT);
        JSONObject reply = envelope("payCallback");
        // "-2" is the answer while the payment is still unpaid; the payment report carries
        // pay_result "0".
        assertEquals("-2", reply.getString("code"));
        Map<String, String> order = serverGot("/order", 1).get(0);
        assertEquals("gem_60", order.get("product_id"));
        assertEquals("6", order.get("money"));
        assertEquals("x1", order.get("private_data"));
        // The order's user_id must be exactly 32 characters long.
        assertTrue(order.get("user_id").length() == 32);
        Map<String, String> payment = serverGot("/payment", 1).get(0);
        assertEquals("0", payment.get("pay_result"));
        assertTrue(payment.get("order_id").startsWith("EG"));
        // The order id the server issued appears in the rsdkCreateOrderSuccess event data.
        assertTrue(dot("rsdkCreateOrderSuccess").contains(payment.get("order_id")));
    }

    @Test
    public void pluginResultsMapToPayCodesAndSuccessPostsPayAnalytics() throws Exception {
        loggedIn();
        // Analytics info is set before the pay so that a success result can post completed_pay
        // with the USD currency and set payAnalyticsByRsdk.
        PluginWrapper.setPayAnalyticsInfo("6", "USD", "gem_60", "u1", "Ann", "7", "60 gems");
        js("pay", PRODUCT);
        IAPWrapper.onPayResult(null, IAPWrapper.PAYRESULT_SUCCESS, "paid");
        JSONObject reply = envelope("payCallback");
        assertEquals("0", reply.getString("code"));
        assertEquals("pay success", reply.getString("data"));
        assertTrue(RSDKPlatform.payAnalyticsByRsdk);
        assertTrue(logged("LogAnalytics", "logEvent completed_pay"));
        assertTrue(logged("LogAnalytics", "\"currency\":\"USD\""));
        mark();
        // A cancel result maps to code "-1".
        IAPWrapper.onPayResult(null, IAPWrapper.PAYRESULT_CANCEL, "");
        assertEquals("-1", envelope("payCallback").getString("code"));
    }

    @Test
    public void payTooSoonIsRefusedAndPurchaseInProgressDropsAnother() throws Exception {
        loggedIn();
        js("pay", PRODUCT);
        // A second pay straight after the first is refused with "-2" and a too-frequent message,
        // and only one payment is reported.
        js("pay", PRODUCT);
        JSONObject refused = envelope("payCallback");
        assertEquals("-2", refused.getString("code"));
        assertEquals("操作太频繁，请稍后再试", refused.getString("data"));
        serverGot("/payment", 1);
        pass(1500);
        // The raw message goes straight to the engine so that the clock can be advanced between
        // two sends. The first send makes order 2 and payment 2. The second, 1500 ms later, is
        // past the spacing but finds a purchase in progress and is dropped, so the count stays at
        // two orders.
        String message = new JSONObject().put("func", "pay").put("data", PRODUCT).toString();
        engine.callFromJs("sendToNative", message);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        engine.callFromJs("sendToNative", message);
        serverGot("/payment", 2);
        settle();
        assertEquals(2, sdkServer.requests("/order").size());
        assertTrue(logged("RSDK", "Purchase is in progress"));
    }
}
