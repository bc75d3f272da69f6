package com.peltetra.framework;

import java.util.Map;

/**
 * Contract for a customer-service plugin that opens contact, FAQ, help or general service views.
 * Each view takes a string map of options, and PluginType is 8.
 */
public abstract interface InterfaceCustomerService {
    public static int PluginType = 8;

    public abstract String getPluginId();

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract void showContactus(Map<String, String> data);

    public abstract void showFAQ(Map<String, String> data);

    public abstract void showHelp(Map<String, String> data);

    public abstract void showCustomerService(Map<String, String> data);
}
