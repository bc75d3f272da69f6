/*
 * Runs pay with two pay plugins and a payment control URL configured. Pay first asks the server's
 * /control endpoint which plugin to use, and the sdkServer.paymentPluginId answer decides whether
 * an order is made and which plugin gets the order id. The plugin id must be set on sdkServer
 * before start.
 */
package com.eg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.peltetra.framework.java.RSDKIAP;

import org.junit.Test;

import java.util.Map;

/**
 * Runs on stubs/variants/control: two pay plugins and payment_control_url set.
 */
public class PaymentControlTest extends AppTestBase {

    @Test
    public void paymentControlServerPicksThePluginThatGetsTheOrder() throws Exception {
        sdkServer.paymentPluginId = "600102";
        start();
        // productCount 3 multiplies the price: 6 times 3 is sent as money "18.00", two decimals.
        js("pay", PayTest.PRODUCT.replace("\"price\":\"6\"", "\"price\":\"6\",\"productCount\":\"3\""));
        Map<String, String> control = serverGot("/control", 1).get(0);
        assertEquals("18.00", control.get("money"));
        assertEquals("20001", control.get("sub_app_id"));
        assertEquals("eg", control.get("channel"));
        assertEquals("gem_60", serverGot("/order", 1).get(0).get("product_id"));
        assertEquals("-2", envelope("payCallback").getString("code"));
        assertEquals(serverGot("/payment", 1).get(0).get("order_id"), RSDKIAP.getInstance().getOrderId("600102"));
        assertEquals("", RSDKIAP.getInstance().getOrderId("600101"));
        // Since the server picked the plugin, no chooser activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void paymentControlWithoutPluginEndsSilently() throws Exception {
        start();
        js("pay", PayTest.PRODUCT);
        // When the control reply names no plugin, pay ends with no callback and no order request.
        serverGot("/control", 1);
        assertFalse(replied("payCallback"));
        assertEquals(0, sdkServer.requests("/order").size());
    }

    @Test
    public void paymentControlServerUnreachableFailsThePay() throws Exception {
        start();
        // With the server stopped after start, the control request fails and pay answers "-2".
        sdkServer.stop();
        js("pay", PayTest.PRODUCT);
        assertEquals("-2", envelope("payCallback").getString("code"));
    }
}
