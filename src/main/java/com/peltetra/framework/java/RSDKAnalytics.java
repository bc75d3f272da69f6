/*
 * Routes analytics calls to plugins through PluginWrapper, always passing type 4 and the caller's
 * pluginId, so every call reaches the same plugin group. logEvent checks the event id and, for
 * some event names, fills in default map values before sending. The generic callFunction and
 * callStringFunction accept exactly one RSDKParam. The deprecated int, float and bool calls return
 * constants without reaching a plugin.
 */
package com.peltetra.framework.java;

import android.text.TextUtils;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.RSDKChecker;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.controller.info.ThinkingDataInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

public class RSDKAnalytics {


    private static RSDKAnalytics instance = null;
    public static RSDKAnalytics getInstance() {
        if (null == instance) {
            instance = new RSDKAnalytics();
        }
        return instance;
    }
    public void setDebugMode(boolean debug) {
    }

    /**
     * Lists the ids of plugins under type 4; pass one of them as pluginId to the other methods.
     */
    public ArrayList<String> getPluginId() {
        return PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_ANALYTICS);
    }

    public String getPluginName(String pluginId) {
        return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId);
    }

    public String getPluginVersion(String pluginId) {
        return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId);
    }

    public String getSDKVersion(String pluginId) {
        return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId);
    }

    /**
     * A null RSDKParam tells the plugin wrapper to call the function with no argument.
     */
    public void startSession(String pluginId) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "startSession", null);
    }

    public void stopSession(String pluginId) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "stopSession", null);
    }

    public void setSessionContinueMillis(String pluginId, long millis) {
        // The long is narrowed to int before boxing, so 30000L reaches the plugin as the Integer
        // 30000.
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "setSessionContinueMillis", (int)millis);
    }

    public void setCaptureUncaughtException(String pluginId, boolean enabled) {
        PluginWrapper.callFunctionWithOneObjectParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "setCaptureUncaughtException", enabled);
    }

    public void logTimedEventBegin(String pluginId, String eventId) {
        PluginWrapper.callFunctionWithStringAndMapParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "logTimedEventBegin", eventId, null);
    }
    public void logTimedEventEnd(String pluginId, String eventId) {
        PluginWrapper.callFunctionWithStringAndMapParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "logTimedEventEnd", eventId, null);
    }


    /**
     * An empty or null eventId only shows an error message and sends nothing.
     */
    public void logEvent(String pluginId, String eventId) {
        // 参数校验----------start
        if (TextUtils.isEmpty(eventId)) {
            RSDKChecker.showErrorMessage("统计失败，参数错误：eventId不能为null或空字符串");
        } else {
            PluginWrapper.callFunctionWithStringAndMapParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "logEvent", eventId, null);
        }
        // 参数校验----------end

    }

    /**
     * Known event names get defaults written straight into the caller's map before it is sent, so
     * the caller sees the change. Those branches read args with no null check, so args must be
     * non-null for them; only tutorial_step checks for null.
     */
    public void logEvent(String pluginId, String eventId, Map<String,String> args) {
        if (TextUtils.isEmpty(eventId)) {
            RSDKChecker.showErrorMessage("统计失败，参数错误：eventId不能为null或空字符串");
        } else {
            String eventName = eventId;
            if ("completed_login".equals(eventName)) {
                // 参数校验----------start
                if (TextUtils.isEmpty(args.get("timestamp"))) {
                    args.put("timestamp","");
                }
                // Defaults when empty: level becomes "1" and vip_level becomes "0", as in the
                // registration, pay and user_update branches.
                if (TextUtils.isEmpty(args.get("level"))) {
                    args.put("level","1");
                }
                if (TextUtils.isEmpty(args.get("vip_level"))) {
                    args.put("vip_level","0");
                }
                // 参数校验----------end
            } else if ("completed_registration".equals(eventName)) {
                // 参数校验----------start
                if (TextUtils.isEmpty(args.get("level"))) {
                    args.put("level","1");
                }
                if (TextUtils.isEmpty(args.get("vip_level"))) {
                    args.put("vip_level","0");
                }
                // 参数校验----------end
            } else if ("tutorial_step".equals(eventName)) {
                // 参数校验----------start
                if (null == args) {
                    RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：AnalyticsInfo不能为null");
                    return;
                }
                // 参数校验----------end
            } else if ("heartbeat".equals(eventName)) {
            } else if ("completed_pay".equals(eventName)) {
                // 参数校验----------start
                if (TextUtils.isEmpty(args.get("level"))) {
                    args.put("level","1");
                }
                if (TextUtils.isEmpty(args.get("vip_level"))) {
                    args.put("vip_level","0");
                }
                // 参数校验----------end
            } else if ("user_update".equals(eventName)) {
                // 参数校验----------start
                if (!TextUtils.isEmpty(args.get("level"))) {
                    // The regex accepts only digits: "12" passes, while "1a" shows an error and
                    // the method returns, so nothing is logged.
                    if (!args.get("level").matches("^[0-9]*$")) {
                        RSDKChecker.showErrorMessage("统计失败，参数错误：EVENT_PARAM_LEVEL格式不正确，须由纯数字组成");
                        return;
                    } 
                }
                // Reached only when level is empty, since a non-empty level either passed the
                // digit check or caused a return above.
                if (TextUtils.isEmpty(args.get("level"))) {
                    args.put("level","1");
                }
                if (TextUtils.isEmpty(args.get("vip_level"))) {
                    args.put("vip_level","0");
                }
                // 参数校验----------end
            }
            // Names not matched above, and heartbeat, send args unchanged.
            PluginWrapper.callFunctionWithStringAndMapParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "logEvent", eventId, args);
        }
    }

    public void logError(String pluginId, String errorId, String message) {
        PluginWrapper.callFunctionWithTwoStringParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, "logError", errorId, message);
    }

    public boolean isFunctionSupported(String pluginId, String functionName) {
        return PluginWrapper.isFunctionSupported(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, functionName);
    }

    public void callFunction(String pluginId, String funcName) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, funcName, null);
    }

    public void callFunction(String pluginId, String funcName, RSDKParam... data) {

        // Only exactly one param is accepted: null, zero or two or more params log an error and
        // nothing is sent.
        if (null == data || data.length != 1) {
            PTLog.tag("Analytics").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        } else {
            if (data.length == 1) {
                PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, funcName, data[0]);
            } else if (data.length > 1) {
                Vector<RSDKParam> dataVector = new Vector<RSDKParam>();
                for(RSDKParam tempParam : data) {
                    dataVector.add(tempParam);
                }
                PluginWrapper.callFunctionWithMultiRSDKParams(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, funcName, dataVector);
            }
        }
    }


    /**
     * Passes the plugin's return value straight through; the "" start value is always overwritten.
     */
    public String callStringFunction(String pluginId, String funcName) {
        String ret  = "";
        ret = PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, funcName, null);
        return ret;
    }

    /**
     * Returns "" without reaching the plugin when the number of params is not exactly one.
     */
    public String callStringFunction(String pluginId, String funcName, RSDKParam... data) {
        String ret  = "";
        if (null == data || data.length != 1) {
            PTLog.tag("Analytics").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        } else {
            if (data.length == 1) {
                ret = PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, funcName, data[0]);
            }
        }
        return ret;
    }

    /**
     * Deprecated: returns a constant without reaching any plugin, as do the float and bool
     * versions below.
     */
    @Deprecated
    public int callIntFunction(String pluginId, String funcName) {
        return 0;
    }

    @Deprecated
    public int callIntFunction(String pluginId, String funcName, RSDKParam... data) {
        return 0;
    }

    @Deprecated
    public float callFloatFunction(String pluginId, String funcName) {
        return 0.0f;
    }

    @Deprecated
    public float callFloatFunction(String pluginId, String funcName, RSDKParam... data) {
        return 0.0f;
    }

    @Deprecated
    public boolean callBoolFunction(String pluginId, String funcName) {
        return false;
    }
    @Deprecated
    public boolean callBoolFunction(String pluginId, String funcName, RSDKParam... data) {
        return false;
    }

    /**
     * Passes the ThinkingDataInfo object whole to the wrapper's ThinkingData call for this plugin.
     */
    public void callThinkingDataFunction(String pluginId, String funcName, ThinkingDataInfo data) {
        PluginWrapper.callFunctionWithMultiThinkingDataParams(PluginWrapper.PLUGIN_TYPE_ANALYTICS, pluginId, funcName, data);
    }

}
