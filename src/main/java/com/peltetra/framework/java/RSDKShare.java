/*
 * Share facade that mirrors the IAP one but uses code 2: it forwards custom function calls and
 * share requests to share plugins through PluginWrapper. share with a plugin id dispatches
 * directly, while share without one lists the configured share plugins and lets the user pick in a
 * popup. Results reach the static listener via onCallBack, and asynchronous custom results are
 * matched through stringFunctionListenerContainer, keyed by moduleId + funcName.
 */
package com.peltetra.framework.java;

import android.app.Activity;

import com.peltetra.Util.PTLog;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.ui.MulSharePopupWindowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSDKShare {
    private static RSDKShare _instance;
    private static RSDKListener _listener;
    /**
     * Filled by the listener overloads of callStringFunction and read by onCustomFunctionCallBack;
     * a repeated key replaces its entry, and nothing here removes entries.
     */
    private static Map<String, RSDKCustomFunctionListener> stringFunctionListenerContainer = new HashMap<String, RSDKCustomFunctionListener>();

    /**
     * Lazily creates one instance without locking.
     */
    public static RSDKShare getInstance() {
        if (_instance == null) {
            _instance = new RSDKShare();
        }
        return _instance;
    }

    public static void onCallBack(int code, String msg) {
        if (_listener != null) {
            _listener.onCallBack(code, msg);
        }
    }

    /**
     * functionName must equal the moduleId + funcName key used at registration, e.g. "m" + "f" is
     * looked up as "mf"; null or unknown names are ignored.
     */
    public static void onCustomFunctionCallBack(String functionName, String msg) {
        if (null != functionName) {
            RSDKCustomFunctionListener fl = stringFunctionListenerContainer.get(functionName);
            if (null != fl) {
                fl.onCallBack(msg);
            }
        }
    }

    /**
     * This and the other deprecated stubs below ignore their arguments and return false or 0.
     */
    @Deprecated
    public boolean callBoolFunction(String moduleId, String funcName) {
        return false;
    }

    @Deprecated
    public boolean callBoolFunction(String moduleId, String funcName, RSDKParam... parameters) {
        return false;
    }

    @Deprecated
    public float callFloatFunction(String moduleId, String funcName) {
        return 0;
    }

    @Deprecated
    public float callFloatFunction(String moduleId, String funcName, RSDKParam... parameters) {
        return 0;
    }

    public void callFunction(String moduleId, String funcName) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SHARE, moduleId, funcName, null);
    }

    /**
     * Requires exactly one parameter; otherwise it logs an error and makes no call.
     */
    public void callFunction(String moduleId, String funcName, RSDKParam... parameters) {
        if (null != parameters && parameters.length == 1) {
            PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SHARE, moduleId, funcName, parameters[0]);
        } else {
            PTLog.tag("Share").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        }
    }

    @Deprecated
    public int callIntFunction(String moduleId, String funcName) {
        return 0;
    }

    @Deprecated
    public int callIntFunction(String moduleId, String funcName, RSDKParam... parameters) {
        return 0;
    }

    public String callStringFunction(String moduleId, String funcName) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SHARE, moduleId, funcName, null);
    }

    /**
     * Registers listener before invoking, so the asynchronous result delivered through
     * onCustomFunctionCallBack can find it.
     */
    public void callStringFunction(String moduleId, String funcName, RSDKCustomFunctionListener listener) {
        stringFunctionListenerContainer.put(moduleId + funcName, listener);
        PTLog.tag("ShareFunctionListener").d(moduleId + funcName);
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SHARE, moduleId, funcName, null);
    }

    /**
     * Returns "" without calling when the parameter count is not exactly one.
     */
    public String callStringFunction(String moduleId, String funcName, RSDKParam... parameters) {
        if (null != parameters && parameters.length == 1) {
            return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SHARE, moduleId, funcName, parameters[0]);
        } else {
            PTLog.tag("Share").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return "";
        }
    }

    /**
     * On a wrong parameter count it neither registers the listener nor calls the plugin.
     */
    public void callStringFunction(String moduleId, String funcName, RSDKCustomFunctionListener listener, RSDKParam... parameters) {
        if (null == parameters || parameters.length != 1) {
            PTLog.tag("Share").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        } else {
            stringFunctionListenerContainer.put(moduleId + funcName, listener);
            PTLog.tag("ShareFunctionListener").d(moduleId + funcName);
            PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_SHARE, moduleId, funcName, parameters[0]);
        }
    }

    public ArrayList<String> getPluginId() {
        return PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_SHARE);
    }

    public String getPluginName(String pluginId) {
        return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_SHARE, pluginId);
    }

    public String getPluginVersion(String pluginId) {
        return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_SHARE, pluginId);
    }

    public String getSDKVersion(String pluginId) {
        return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_SHARE, pluginId);
    }

    /**
     * Does nothing.
     */
    public void setDebugMode(boolean debug) {
    }

    public void setListener(RSDKListener listener) {
        _listener = listener;
    }

    /**
     * Sends the share map to the named plugin's share function with no user choice involved.
     */
    public void share(String pluginId, Map<String, String> shareParams) {
        PluginWrapper.callFunctionWithMapToHashtableParam(PluginWrapper.PLUGIN_TYPE_SHARE, pluginId, "share", shareParams);
    }

    /**
     * The wrapper context must be an Activity, or the cast throws ClassCastException. The popup
     * receives every share plugin config from Wrapper.getPluginConf(PluginWrapper.PLUGIN_TYPE_SHARE) together with shareParams,
     * and the user's pick decides which plugin shares.
     */
    public void share(Map<String, String> shareParams) {
        Activity context = (Activity) PluginWrapper.getContext();
        List<Map<String, String>> shareConfList = Wrapper.getPluginConf(PluginWrapper.PLUGIN_TYPE_SHARE);
        MulSharePopupWindowLayout.getInstance().showPopupWindow(context, shareConfList, shareParams);
    }
}
