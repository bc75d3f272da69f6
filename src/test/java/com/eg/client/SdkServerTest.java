/*
 * Checks what the SDK posts to its server: event dots from the SDK and from the game, and the
 * parsing of order replies into an order id. Server requests arrive asynchronously, so counts are
 * read only after waitFor has seen enough of them.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltetra.framework.GetOrderIdCallbackDataInfo;
import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import org.junit.Test;

import java.util.Map;

public class SdkServerTest extends AppTestBase {

    @Test
    public void sdkAndGameEventsArePostedToServer() {
        start();
        // Only the level_up entries are checked for the game kind, app key and sub app id; other
        // dots in the list are skipped.
        RSDKPlatform.getInstance().gameEventDotAnalytics("level_up", "{\"level\":4}");
        assertEquals("init success", dot("USER_ACTION_RET_INIT_SUCCESS"));
        assertEquals("{\"level\":4}", dot("level_up"));
        for (Map<String, String> event : sdkServer.requests("/dot")) {
            if ("level_up".equals(event.get("event"))) {
                assertEquals("game", event.get("kind"));
                assertEquals("eg-app-key", event.get("app_key"));
                assertEquals("20001", event.get("sub_app_id"));
            }
        }
    }

    @Test
    public void orderReplyGivesOrderIdOnlyForOkWithData() {
        start();
        // An order id is returned only when status is "ok" and data is present; a failed status,
        // missing data or a non-JSON body gives null.
        GetOrderIdCallbackDataInfo info = IAPWrapper.handlerGetOrderIdDataFromServer("{\"status\":\"ok\",\"data\":{\"order_id\":\"EG1\"}}");
        assertEquals("EG1", info.order_id);
        assertEquals("{\"order_id\":\"EG1\"}", info.toString());
        assertNull(IAPWrapper.handlerGetOrderIdDataFromServer("{\"status\":\"fail\",\"data\":{\"order_id\":\"EG2\"}}"));
        assertNull(IAPWrapper.handlerGetOrderIdDataFromServer("{\"status\":\"ok\"}"));
        assertNull(IAPWrapper.handlerGetOrderIdDataFromServer("<html>"));
        // Each of the four replies posts one dot: one rsdkCreateOrderSuccess and four
        // rsdkCreateOrder, five with that prefix in all.
        assertEquals(1, countDots("rsdkCreateOrderSuccess"));
        assertEquals(4, countDots("rsdkCreateOrder"));
    }

    private int countDots(String event) {
        // The threshold 5 counts every event starting with "rsdkCreateOrder", which takes in both
        // names: four plus one.
        waitFor("order dots", () -> sdkServer.requests("/dot").stream().filter(d -> d.get("event").startsWith("rsdkCreateOrder")).count() >= 5);
        return (int) sdkServer.requests("/dot").stream().filter(d -> event.equals(d.get("event"))).count();
    }
}
