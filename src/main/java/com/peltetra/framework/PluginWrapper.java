/*
 * Loads plugin objects named in a configuration into seven per-type registries and routes calls to
 * them, mostly through reflection. init stores the Activity context and a main-looper Handler,
 * passes the app credentials to Wrapper, and then loadALLPlugin builds each configured class
 * through its Context constructor and files it under the id that Wrapper supplies. The call
 * helpers resolve a plugin with getPluginByIdAndType, look up a public method by name and exact
 * parameter types, and invoke it, catching any Exception rather than throwing. Activity lifecycle
 * events are forwarded in registration order to every callback added through setActivityCallback,
 * and the run and post helpers move work onto the UI or GL thread. All state is static, so init
 * must run before any lookup can find a plugin.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.peltetra.Util.JsonUtil;
import com.peltetra.Util.PTLog;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ThinkingDataInfo;
import com.peltetra.framework.java.RSDKParam;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class PluginWrapper {
    /**
     * Slash-separated so that configuration values can be appended as path segments; initPlugin
     * turns the slashes into dots before Class.forName.
     */
    private static final String ANDROID_PLUGIN_PACKAGE_PREFIX = "com/peltetra/framework/";
    private static final String TAG = "PluginWrapper";
    public static final String RSDK_VERSION = "3.0.0";

    /**
     * The seven type codes 0 to 6 select a registry in getPluginByIdAndType and getPluginIdList;
     * any other value falls back to the user registry for lookups but yields an empty id list.
     */
    public static final int PLUGIN_TYPE_USER = 0;
    public static final int PLUGIN_TYPE_IAP = 1;
    public static final int PLUGIN_TYPE_SHARE = 2;
    public static final int PLUGIN_TYPE_SOCIAL = 3;
    public static final int PLUGIN_TYPE_ANALYTICS = 4;
    public static final int PLUGIN_TYPE_PUSH = 5;
    public static final int PLUGIN_TYPE_CUSTOMERSERVICE = 6;
    /**
     * Raw Vector whose elements are cast to IActivityCallback at dispatch; there is no
     * de-duplication, so a callback added twice is called twice per event.
     */
    private static Vector mActivityCallback = new Vector();
    /**
     * Each registry maps a plugin id, as returned by getSuportPluginId, to the instance built in
     * loadALLPlugin; a second plugin with the same id and type replaces the first.
     */
    private static HashMap<String, InterfaceUser> _userPlugins = new HashMap<String, InterfaceUser>();
    private static HashMap<String, InterfaceShare> _sharePlugins = new HashMap<String, InterfaceShare>();
    private static HashMap<String, InterfacePush> _pushPlugins = new HashMap<String, InterfacePush>();
    private static HashMap<String, InterfaceIAP> _iapPlugins = new HashMap<String, InterfaceIAP>();
    private static HashMap<String, InterfaceSocial> _socialPlugins = new HashMap<String, InterfaceSocial>();
    private static HashMap<String, InterfaceAnalytics> _analyticsPlugins = new HashMap<String, InterfaceAnalytics>();
    private static HashMap<String, InterfaceCustomerService> _customerServicePlugins = new HashMap<String, InterfaceCustomerService>();

    /**
     * Stays null until setPayAnalyticsInfo runs; each later call replaces the object rather than
     * mutating it.
     */
    public static ProductInfo payAnalyticsInfo = null;
    /**
     * Must be assigned before init, because loadEnd is fired only once, at the end of
     * loadALLPlugin.
     */
    public static LoadPluginCallback loadPluginCallback;

    //获取plugin中的SDK版本号
    public static String getSDKVersion(int pluginType, String pluginId){
        String version = "";
        try {
            // A null plugin makes getClass throw a NullPointerException, and a missing method or a
            // non-String result also lands in the catch, so every failure returns the empty
            // string.
            Object object = getPluginByIdAndType(pluginType, pluginId);
            Method method = object.getClass().getMethod("getSDKVersion");
            version = (String) method.invoke(object);
        } catch (Exception e) {
            PTLog.tag(TAG).e("Can not find getSDKVersion by pluginId :" + pluginId + " and pluginType:" + pluginType);
            return version;
        }
        return version;
    }

    public static void callFunctionWithMultiRSDKParams(int pluginType, String pluginId, String functionName, Vector rsdkParams){
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            // getMethod needs a public method whose single declared parameter is exactly Vector.
            Method method = object.getClass().getMethod(functionName, Vector.class);
            method.invoke(object, rsdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callFunctionWithMultiThinkingDataParams(int pluginType, String pluginId, String functionName, ThinkingDataInfo thinkingDataInfo) {
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            Method method = object.getClass().getMethod(functionName, ThinkingDataInfo.class);
            method.invoke(object, thinkingDataInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callFunctionWithOneObjectParam(int pluginType, String pluginId, String functionName, Object param){
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            // The lookup uses the argument's runtime class, so the target must declare that exact
            // class as its parameter type, not a supertype or interface; a null param throws here
            // and nothing is invoked.
            Method method = object.getClass().getMethod(functionName, param.getClass());
            method.invoke(object, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callFunctionWithTwoStringParam(int pluginType, String pluginId, String functionName, String paramStringOne, String paramStringTwo){
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            Method method = object.getClass().getMethod(functionName, String.class, String.class);
            method.invoke(object, paramStringOne, paramStringTwo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callFunctionWithMapToHashtableParam(int pluginType, String pluginId, String functionName, Map<String, String> map){
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            // The map is converted before the method lookup, so a conversion failure also skips
            // the call.
            Hashtable ht = JsonUtil.mapToHashtable(map);
            Method method = object.getClass().getMethod(functionName, Hashtable.class);
            method.invoke(object, ht);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //字符串加Map方式调用目标插件方法
    public static void callFunctionWithStringAndMapParam(int pluginType, String pluginId, String functionName, String paramString, Map<String, String> map){
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            // A null map selects a one-argument String overload; otherwise the target must take
            // (String, Hashtable).
            if (map == null) {
                Method method = object.getClass().getMethod(functionName, String.class);
                method.invoke(object, paramString);
            } else {
                Hashtable ht = JsonUtil.mapToHashtable(map);
                Method method = object.getClass().getMethod(functionName, String.class, Hashtable.class);
                method.invoke(object, paramString, ht);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返回值是String类型
    public static String callReturnStringFunctionWithRSDKParam(int pluginType, String pluginId, String functionName, RSDKParam rsdkParam){
        String returnString = "";
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            // A null rsdkParam calls the no-argument overload; otherwise the map value is always
            // sent as a JSONObject, whatever the param's current type, so a string-typed param is
            // not passed as a String here.
            if (rsdkParam == null) {
                Method method = object.getClass().getMethod(functionName);
                returnString = (String) method.invoke(object);
            } else {
                Method method = object.getClass().getMethod(functionName, JSONObject.class);
                returnString = (String) method.invoke(object, JsonUtil.mapToJSONObject(rsdkParam.getMapValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string is returned both on failure and when the plugin's method itself returns
        // an empty string, so callers cannot tell the two apart.
        return  returnString;
    }

    //返回值是Object类型
    public static Object callReturnObjectFunctionWithMapParam(int pluginType, String pluginId, String functionName, Map<String, String> rsdkParam){
        Object object = null;
        try {
            Object obj = getPluginByIdAndType(pluginType, pluginId);
            Method method = obj.getClass().getMethod(functionName, Map.class);
            // The target must declare its parameter as Map exactly; null is returned on any
            // failure, and also when the target returns null.
            object = method.invoke(obj, rsdkParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    //没有返回值，参数是RSDKParam类型
    public static void callFunctionWithRSDKParam(int pluginType, String pluginId, String functionName, RSDKParam rsdkParam){
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            // Three dispatch shapes: no argument when rsdkParam is null, a JSONObject when its
            // type is PARAM_TYPE_MAP, and its string value for every other type.
            if (rsdkParam == null) {
                Method method = object.getClass().getMethod(functionName);
                method.invoke(object);
            } else if (rsdkParam.getCurrentType() == RSDKParam.PARAM_TYPE_MAP) {
                Method method = object.getClass().getMethod(functionName, JSONObject.class);
                method.invoke(object, JsonUtil.mapToJSONObject(rsdkParam.getMapValue()));
            } else {
                Method method = object.getClass().getMethod(functionName, String.class);
                method.invoke(object, rsdkParam.getStringValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Looks up the user registry directly by id, without the single-entry shortcut of
     * getPluginByIdAndType, so the id must match exactly even when only one user plugin is loaded.
     */
    public static String getLoginUserType(String pluginId) {
        InterfaceUser userClazz = _userPlugins.get(pluginId);
        if (userClazz != null) {
            return userClazz.getLoginUserType();
        }
        PTLog.tag(TAG).e("Can not find userClazz when called getLoginUserType");
        return "";
    }

    /**
     * When a registry holds exactly one plugin, pluginId is ignored and that plugin is returned,
     * so with one analytics plugin any id, even null, resolves to it; with zero or several plugins
     * the id must match a key, or null is returned.
     */
    private static Object getPluginByIdAndType(int pluginType, String pluginId) {
        Object object = null;
        switch (pluginType) {
            case PLUGIN_TYPE_USER:
                if (_userPlugins.size() == 1) {
                    object = _userPlugins.get(_userPlugins.keySet().iterator().next());
                } else {
                    object = _userPlugins.get(pluginId);
                }
                break;
            case PLUGIN_TYPE_IAP:
                if (_iapPlugins.size() == 1) {
                    object = _iapPlugins.get(_iapPlugins.keySet().iterator().next());
                } else {
                    object = _iapPlugins.get(pluginId);
                }
                break;
            case PLUGIN_TYPE_SHARE:
                if (_sharePlugins.size() == 1) {
                    object = _sharePlugins.get(_sharePlugins.keySet().iterator().next());
                } else {
                    object = _sharePlugins.get(pluginId);
                }
                break;
            case PLUGIN_TYPE_SOCIAL:
                if (_socialPlugins.size() == 1) {
                    object = _socialPlugins.get(_socialPlugins.keySet().iterator().next());
                } else {
                    object = _socialPlugins.get(pluginId);
                }
                break;
            case PLUGIN_TYPE_ANALYTICS:
                if (_analyticsPlugins.size() == 1) {
                    object = _analyticsPlugins.get(_analyticsPlugins.keySet().iterator().next());
                } else {
                    object = _analyticsPlugins.get(pluginId);
                }
                break;
            case PLUGIN_TYPE_PUSH:
                if (_pushPlugins.size() == 1) {
                    object = _pushPlugins.get(_pushPlugins.keySet().iterator().next());
                } else {
                    object = _pushPlugins.get(pluginId);
                }
                break;
            case PLUGIN_TYPE_CUSTOMERSERVICE:
                if (_customerServicePlugins.size() == 1) {
                    object = _customerServicePlugins.get(_customerServicePlugins.keySet().iterator().next());
                } else {
                    object = _customerServicePlugins.get(pluginId);
                }
                break;
            // Unknown type codes, for example 9, are treated as PLUGIN_TYPE_USER.
            default:
                if (_userPlugins.size() == 1) {
                    object = _userPlugins.get(_userPlugins.keySet().iterator().next());
                } else {
                    object = _userPlugins.get(pluginId);
                }
                break;
        }

        return object;
    }

    public static ArrayList<String> getPluginIdList(int pluginType) {
        // A fresh list is built on each call, so callers may modify it; its order follows HashMap
        // iteration, not load order.
        ArrayList<String> list = new ArrayList<String>();
        switch (pluginType) {
            case PLUGIN_TYPE_USER:
                list.addAll(_userPlugins.keySet());
                break;
            case PLUGIN_TYPE_IAP:
                list.addAll(_iapPlugins.keySet());
                break;
            case PLUGIN_TYPE_SHARE:
                list.addAll(_sharePlugins.keySet());
                break;
            case PLUGIN_TYPE_SOCIAL:
                list.addAll(_socialPlugins.keySet());
                break;
            case PLUGIN_TYPE_ANALYTICS:
                list.addAll(_analyticsPlugins.keySet());
                break;
            case PLUGIN_TYPE_PUSH:
                list.addAll(_pushPlugins.keySet());
                break;
            case PLUGIN_TYPE_CUSTOMERSERVICE:
                list.addAll(_customerServicePlugins.keySet());
                break;
            default:
                break;
        }
        return list;
    }

    //获取plugin类名
    public static String getPluginName(int pluginType, String pluginId) {
        String name = "";
        try {
            // Simple class name only, without the package; an unknown plugin gives a
            // NullPointerException that is caught and reported as the empty string.
            name = getPluginByIdAndType(pluginType, pluginId).getClass().getSimpleName();
        } catch (Exception e) {
            PTLog.tag(TAG).e("Can not find PluginName by pluginId :" + pluginId + " and pluginType:" + pluginType);
            return name;
        }
        return name;
    }

    //获取plugin版本号
    public static String getPluginVersion(int pluginType, String pluginId) {
        String version = "";
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            // Like getSDKVersion, this resolves a public no-argument method by name, so a plugin
            // without it logs an error and yields the empty string.
            Method method = object.getClass().getMethod("getPluginVersion");
            version = (String) method.invoke(object);
        } catch (Exception e) {
            PTLog.tag(TAG).e("Can not find PluginVersion by pluginId :" + pluginId + " and pluginType:" + pluginType);
            return version;
        }
        return version;
    }

    //取到渠道配置的插件ID
    public static String getSuportPluginId(String file) {
        // The empty string is returned only when the id table is null or empty; when the table
        // exists but lacks the key, the map lookup returns null, which is why loadALLPlugin checks
        // for both.
        if (Wrapper._pluginIds == null || Wrapper._pluginIds.isEmpty()) {
            return "";
        }
        return Wrapper._pluginIds.get(file);
    }

    //取SDK中的插件名称，即在support文件中配置的className
    public static String getSuportPluginname(String pluginName) {
        String className = "";
        // The result is the empty string when the name table is null or empty, null when the key
        // is absent, and the configured class name otherwise.
        if (Wrapper._pluginNames != null && !Wrapper._pluginNames.isEmpty()) {
            className = Wrapper._pluginNames.get(pluginName);
            if (className == null) {
                Log.e("TIPS-getPlugName", "getSuportPluginname fail,KEY=" + pluginName);
                // Uses sContext for the Toast, so this path depends on init having stored the
                // Activity.
                Toast.makeText(sContext,
                        "getSuportPluginname fail,KEY=" + pluginName,
                        Toast.LENGTH_LONG).show();
            } else {
                Log.d("TIPS-getPlugName", className);
            }
        }
        return className;
    }

    /**
     * As with the other user getters, a missing id logs an error and returns the empty string
     * instead of throwing.
     */
    public static String getUserID(String pluginId) {
        InterfaceUser userClazz = _userPlugins.get(pluginId);
        if (userClazz != null) {
            return userClazz.getUserID();
        }
        PTLog.tag(TAG).e("Can not find userClazz when called getUserID");
        return "";
    }

    public static String getUserIDPrefix(String pluginId) {
        InterfaceUser userClazz = _userPlugins.get(pluginId);
        if (userClazz != null) {
            return userClazz.getUserIDPrefix();
        }
        PTLog.tag(TAG).e("Can not find userClazz when called getUserIDPrefix");
        return "";
    }

    public static String getUserIDWithPrefix(String pluginId) {
        InterfaceUser userClazz = _userPlugins.get(pluginId);
        if (userClazz != null) {
            return userClazz.getUserIDWithPrefix();
        }
        PTLog.tag(TAG).e("Can not find userClazz when called getUserIDWithPrefix");
        return "";
    }

    public static void init(final Context ctx, String appid, String appkey, String appsecret, String privateParam) {
        // Only an Activity is accepted, because runOnMainThread and postOnMainThread later cast
        // sContext to Activity to reach runOnUiThread.
        if (!(ctx instanceof Activity)) {
            throw new RuntimeException("Context not instanceof Activity");
        }
        // sContext must be set before loadALLPlugin, because initPlugin passes getContext() to
        // every plugin constructor; with a null context every plugin would fail to build.
        sContext = ctx;
        //主线程Handler
        if (sMainThreadHandler == null) {
            // Created only once, so repeated init calls keep the first Handler.
            sMainThreadHandler = new Handler(Looper.getMainLooper());
        }

        Wrapper.analysisDeveloperInfo(sContext, appid, appkey, appsecret);
        Wrapper.setAppParam(appid, appkey, appsecret, privateParam);

        // Any Exception from loading, such as an empty plugin id or a plugin that does not
        // implement its registry's interface, is rethrown with its message and aborts init;
        // plugins registered before the failure stay in the registries.
        try {
            loadALLPlugin();
        } catch (Exception e) {
            String msg = e.getMessage();
            throw new RuntimeException("Load Plugin Error:" + msg);
        }
    }

    /**
     * Returns null when the class is missing, when it has no constructor declared with exactly one
     * Context parameter, or when construction throws; callers treat null as a plugin to skip.
     */
    protected static Object initPlugin(String className) {
        Object obj = null;
        Class<?> clazz = null;
        try {
            // Class paths use slashes, for example com/peltetra/framework/Foo, which becomes
            // com.peltetra.framework.Foo for Class.forName.
            clazz = Class.forName(className.replace('/', '.'));
        } catch (ClassNotFoundException e) {
            PTLog.tag(TAG).e("Class " + className + " not found.");
            return obj;
        }
        try {
            Context context = getContext();
            if (context != null) {
                Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
                obj = constructor.newInstance(context);
            } else {
                PTLog.tag(TAG).e("Plugin " + className + " wasn'tag initialized.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static Boolean isFunctionSupported(int pluginType, String pluginId, String functionName) {
        try {
            Object object = getPluginByIdAndType(pluginType, pluginId);
            Method method = object.getClass().getMethod("isSupportFunction", String.class);
            // Delegates the answer to the plugin's own isSupportFunction(String); any exception,
            // including an unknown plugin, yields false.
            return (Boolean) method.invoke(object, functionName);
        } catch (Exception e) {
            PTLog.tag(TAG).e("Can not find IsFunctionSupported by pluginId :" + pluginId + " and pluginType:" + pluginType);
            return false;
        }
    }

    /**
     * An unknown id logs an error and returns false, which matches a plugin that is simply logged
     * out.
     */
    public static Boolean isLogined(String pluginId) {
        InterfaceUser userClazz = _userPlugins.get(pluginId);
        if (userClazz == null) {
            PTLog.tag(TAG).e("Can not find userClazz when called isLogined");
            return false;
        } else {
            return userClazz.isLogined();
        }
    }

    /**
     * Each configuration key starts with a type name before the first "@", which picks the
     * registry map. Each value is a class path relative to the package prefix. For example, value
     * "Foo" becomes "com/peltetra/framework/Foo", and initPlugin loads it as com.peltetra.framework.Foo.
     */
    private static void loadALLPlugin() throws Exception {
        for (Map.Entry<String, String> entry : Wrapper.getPluginConfigure().entrySet()) {
            String key = entry.getKey(); //逻辑名字
            String value = entry.getValue(); //插件类名
            // A key without "@" yields the whole key as its type, for example "user_plugin" alone
            // still selects the user registry.
            String type = key.split("@")[0];
            String className = ANDROID_PLUGIN_PACKAGE_PREFIX + value;
            Object object = initPlugin(className);
            if (object == null) {
                PTLog.tag(TAG).e("Can not find class:" + className);
                continue;
            }
            PTLog.tag(TAG).d("load class " + className + " success");

            {
                //插件ID
                String pluginId = PluginWrapper.getSuportPluginId(value);
                PTLog.tag(TAG).d("pluginId:" + pluginId);
                // A loaded class without a configured id stops the whole load; the exception
                // reaches init, which wraps it.
                if (pluginId == null || "".equals(pluginId)) {
                    throw new RuntimeException("pluginId cann't be empty,please check support.xml");
                }
                // A type matching none of the seven names leaves the built object unregistered,
                // while a matching type whose class lacks that interface throws ClassCastException
                // and stops loading.
                if ("user_plugin".equals(type)) {
                    _userPlugins.put(pluginId, (InterfaceUser) object);
                } else if ("share_plugin".equals(type)) {
                    _sharePlugins.put(pluginId, (InterfaceShare) object);
                } else if ("social_plugin".equals(type)) {
                    _socialPlugins.put(pluginId, (InterfaceSocial) object);
                } else if ("analytics_plugin".equals(type)) {
                    _analyticsPlugins.put(pluginId, (InterfaceAnalytics) object);
                } else if ("iap_plugin".equals(type)) {
                    _iapPlugins.put(pluginId, (InterfaceIAP) object);
                } else if ("push_plugin".equals(type)) {
                    _pushPlugins.put(pluginId, (InterfacePush) object);
                } else if ("customerservice_plugin".equals(type)) {
                    _customerServicePlugins.put(pluginId, (InterfaceCustomerService) object);
                }

            }
        }

        // Reached only when the loop finishes without throwing, so loadEnd signals that every
        // configured class was attempted.
        if (loadPluginCallback != null) {
            loadPluginCallback.loadEnd();
        }
    }

    /**
     * A missing id only logs an error, so the caller receives no login result for it.
     */
    public static void login(String pluginId) {
        InterfaceUser userClazz = _userPlugins.get(pluginId);
        if (userClazz != null) {
            userClazz.login();
        } else {
            PTLog.tag(TAG).e("Can not find userClazz when called login");
        }
    }

    /**
     * The loop reads size() on each pass, so a callback registered during dispatch is also invoked
     * in that same pass; an element that is not an IActivityCallback throws ClassCastException and
     * stops delivery to the remaining entries.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every registered callback receives the event; none of them can consume it and stop the
     * others.
     */
    public static void onBackPressed() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onConfigurationChanged(newConfig);
        }
    }

    /**
     * Callbacks registered after the host's onCreate has already been forwarded never receive that
     * event.
     */
    public static void onCreate(Bundle savedInstanceState) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onCreate(savedInstanceState);
        }
    }

    public static void onDestroy() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onNewIntent(intent);
        }
    }

    public static void onPause() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onPause();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onRestart() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onRestart();
        }
    }

    public static void onResume() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onResume();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onSaveInstanceState(outState);
        }
    }

    public static void onStart() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onStart();
        }
    }

    public static void onStop() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onStop();
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            ((IActivityCallback) mActivityCallback.get(i)).onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Prefers the main-looper Handler, which always queues the runnable for later even when called
     * on the UI thread; after init the Handler exists, so the Activity branch is reached only
     * before init. With neither available, the runnable is dropped.
     */
    public static void postOnMainThread(Runnable runnable) {
        if (PluginWrapper.sMainThreadHandler != null) {
            PluginWrapper.sMainThreadHandler.post(runnable);
        } else if (sContext != null && sContext instanceof Activity) {
            ((Activity) sContext).runOnUiThread(runnable);
        }

    }

    /**
     * Preference order is the GL surface queue, then the GL Handler, and last a synchronous run on
     * the calling thread, whatever thread that is.
     */
    public static void runOnGLThread(Runnable runnable) {
        if (PluginWrapper.sGLSurfaceView != null) {
            PluginWrapper.sGLSurfaceView.queueEvent(runnable);
        } else if (PluginWrapper.sGLThreadHandler != null) {
            PluginWrapper.sGLThreadHandler.post(runnable);
        } else {
            PTLog.tag(TAG).i("call back invoked on main thread");
            runnable.run();
        }
    }

    /**
     * Prefers runOnUiThread, which runs the runnable immediately when already on the UI thread and
     * otherwise posts it; this differs from postOnMainThread, which always queues.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (sContext != null && sContext instanceof Activity) {
            ((Activity) sContext).runOnUiThread(runnable);
        } else if (PluginWrapper.sMainThreadHandler != null) {
            PluginWrapper.sMainThreadHandler.post(runnable);
        }
    }

    /**
     * Appends without checking for duplicates or null; the callback stays registered for the life
     * of the process, since nothing here removes it.
     */
    public static void setActivityCallback(IActivityCallback callback) {
        mActivityCallback.add(callback);
    }

    /**
     * Once set, runOnGLThread sends work to this surface's render thread ahead of
     * sGLThreadHandler.
     */
    public static void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        PluginWrapper.sGLSurfaceView = glSurfaceView;
    }

    /**
     * Passes the object through to the plugin as is; an unknown id only logs an error.
     */
    public static void setGameUserInfo(String pluginId, GameUserInfo gameUserInfo) {
        InterfaceUser userClazz = _userPlugins.get(pluginId);
        if (userClazz == null) {
            PTLog.tag(TAG).e("Can not find userClazz when called setGameUserInfo");
        } else {
            userClazz.setGameUserInfo(gameUserInfo);
        }
    }

    /**
     * Parameter names differ from setters: roleName is stored as the role user name and serverId
     * as the zone id.
     */
    public static void setPayAnalyticsInfo(String price, String currency, String productId, String gameUserId, String roleName, String serverId, String productName) {
        payAnalyticsInfo = new ProductInfo();
        payAnalyticsInfo.setCurrency(currency);
        payAnalyticsInfo.setPrice(price);
        payAnalyticsInfo.setProductId(productId);
        payAnalyticsInfo.setProductName(productName);
        payAnalyticsInfo.setGameUserId(gameUserId);
        payAnalyticsInfo.setRoleUserName(roleName);
        payAnalyticsInfo.setZoneId(serverId);
    }

    /**
     * Package-visible so that Wrapper and other classes in the package can read it; holds the
     * Activity passed to init.
     */
    static Context sContext = null;
    protected static GLSurfaceView sGLSurfaceView = null;
    /**
     * Created in init on the main Looper; null before init.
     */
    protected static Handler sMainThreadHandler = null;
    /**
     * Not assigned here; runOnGLThread uses it only when no GL surface view has been set.
     */
    protected static Handler sGLThreadHandler = null;

}
