/*
 * Forwards push-notification requests to a plugin through PluginWrapper, always with code 5 and an
 * empty module id, so the caller never chooses a plugin. Results come back through the static
 * onCallBack, which hands them to the listener set by setListener.
 */
package com.peltetra.framework.java;

import com.peltetra.framework.PluginWrapper;

import java.util.ArrayList;

public class RSDKPush {
    /**
     * Created lazily without locking; instances hold no state of their own.
     */
    private static RSDKPush _instance;

    private static RSDKListener _listener;

    /**
     * Static shortcut for a parameterless call to funcName.
     */
    public static void callFunction(String funcName) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", funcName, null);
    }

    public static RSDKPush getInstance() {
        if (_instance == null) {
            _instance = new RSDKPush();
        }
        return _instance;
    }

    public static void onCallBack(int code, String msg) {
        if (_listener != null) {
            _listener.onCallBack(code, msg);
        }
    }

    /**
     * This and the other deprecated stubs below ignore their arguments and return false or 0.
     */
    @Deprecated
    public boolean callBoolFunction(String funcName) {
        return false;
    }

    @Deprecated
    public boolean callBoolFunction(String funcName, RSDKParam... parameters) {
        return false;
    }

    @Deprecated
    public float callFloatFunction(String funcName) {
        return 0;
    }

    @Deprecated
    public float callFloatFunction(String funcName, RSDKParam... parameters) {
        return 0;
    }

    /**
     * Only parameters[0] is forwarded; any further parameters are ignored.
     */
    public void callFunction(String funcName, RSDKParam... parameters) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", funcName, parameters[0]);
    }

    @Deprecated
    public int callIntFunction(String funcName) {
        return 0;
    }

    @Deprecated
    public int callIntFunction(String funcName, RSDKParam... parameters) {
        return 0;
    }

    public String callStringFunction(String funcName) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", funcName, null);
    }

    /**
     * Returns the plugin function's string result; only the first parameter is passed.
     */
    public String callStringFunction(String funcName, RSDKParam... parameters) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", funcName, parameters[0]);
    }

    public void closePush() {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", "closePush", null);
    }

    /**
     * String and list arguments go through the one-object call path rather than as an RSDKParam.
     */
    public void delAlias(String alias) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", "delAlias", alias);
    }

    public void delTags(ArrayList<String> tagList) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", "delTags", tagList);
    }

    public String getPluginName() {
        return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_PUSH, "");
    }

    public String getPluginVersion() {
        return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_PUSH, "");
    }

    public String getSDKVersion() {
        return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_PUSH, "");
    }

    public void setAlias(String alias) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", "setAlias", alias);
    }

    /**
     * Does nothing.
     */
    public void setDebugMode(boolean debug) {
    }

    /**
     * Static, so the last listener set wins; onCallBack drops results while it is null.
     */
    public void setListener(RSDKListener listener) {
        _listener = listener;
    }

    public void setTags(ArrayList<String> tagList) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", "setTags", tagList);
    }

    public void startPush() {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_PUSH, "", "startPush", null);
    }
}
