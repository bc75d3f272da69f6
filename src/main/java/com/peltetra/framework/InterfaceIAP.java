package com.peltetra.framework;

import java.util.Hashtable;

/**
 * Contract for a payment plugin: payForProduct takes a string map like the one
 * IAPWrapper.formatPayRequestData builds, and getOrderId exposes an order id. PluginType is 3.
 */
public abstract interface InterfaceIAP {
    public static int PluginType = 3;

    public abstract void setDebugMode(boolean debug);

    public abstract void payForProduct(Hashtable<String, String> productInfo);

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract String getPluginId();

    public abstract String getOrderId();
}
