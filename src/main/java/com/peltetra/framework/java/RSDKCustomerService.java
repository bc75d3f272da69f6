/*
 * Gives customer service a singleton that forwards to plugins through PluginWrapper, always with
 * type 6 and the caller's pluginId. The plugin info getters return what the wrapper reports, and
 * each show method passes the caller's map as one object argument under a fixed function name.
 */
package com.peltetra.framework.java;

import com.peltetra.framework.PluginWrapper;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unused")
public class RSDKCustomerService {

    private static final String TAG = "RSDKCustomerService";
    private static RSDKCustomerService _instance;

    public static RSDKCustomerService getInstance() {
        if (null == _instance) {
            _instance = new RSDKCustomerService();
        }
        return _instance;
    }


    /**
     * Lists the ids of plugins under type 6, for use as pluginId in the calls below.
     */
    public ArrayList<String> getPluginId() {
        return PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE);
    }

    public String getPluginName(String pluginId) {
        return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE, pluginId);
    }

    public String getPluginVersion(String pluginId) {
        return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE, pluginId);
    }

    public String getSDKVersion(String pluginId) {
        return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE, pluginId);
    }

    /**
     * The map is passed as a single object, not split into separate arguments.
     */
    public void showContactus(String pluginId, Map<String, String> data) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE, pluginId, "showContactus", data);
    }

    /**
     * The Java method is named showHelpe, but the function name sent to the plugin is "showHelp".
     */
    public void showHelpe(String pluginId, Map<String, String> data) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE, pluginId, "showHelp", data);
    }

    public void showFAQ(String pluginId, Map<String, String> data) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE, pluginId, "showFAQ", data);
    }

    public void showCustomerService(String pluginId, Map<String, String> data) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_CUSTOMERSERVICE, pluginId, "showCustomerService", data);
    }

}
