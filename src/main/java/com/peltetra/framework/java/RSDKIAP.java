/*
 * Java-side entry point for in-app purchases. It fills missing order fields with defaults, then
 * sends the order along one of three paths: straight to a named pay plugin, through a server round
 * trip that picks the plugin, or to a picker screen. Every plugin call goes through PluginWrapper
 * with the same leading code 1. The static fields are shared by all callers: _paying blocks repeat
 * direct purchases until resetPayState runs, _listener receives results via onCallBack, and
 * stringFunctionListenerContainer holds per-function listeners that onCustomFunctionCallBack looks
 * up by moduleId + funcName.
 */
package com.peltetra.framework.java;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.RSDKChecker;
import com.peltetra.Util.SdkHttpListener;
import com.peltetra.Util.SerializableMap;
import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.ui.RSDKIAPActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RSDKIAP {
    /**
     * Created lazily by getInstance; all state lives in static fields, so it is shared regardless
     * of instance.
     */
    private static RSDKIAP _instance;
    /**
     * Set by payForProduct(pluginId, params) before dispatch and cleared only by resetPayState in
     * this class; while true, that overload drops new purchases with a log line.
     */
    private static boolean _paying = false;
    /**
     * Static, so the last setListener call wins; onCallBack does nothing while it is null.
     */
    private static RSDKListener _listener;
    /**
     * Key is moduleId concatenated with funcName, e.g. "pay" + "query" gives "payquery"; a second
     * registration with the same key replaces the first, and nothing here removes entries.
     */
    private static Map<String, RSDKCustomFunctionListener> stringFunctionListenerContainer = new HashMap<>();

    /**
     * Builds the request body for the payment-control server from the caller's order map, renaming
     * keys and adding os, server_url and sub_app_id. Product_Count must parse as an int and
     * Product_Price as a float; payForProduct fills in Product_Count beforehand but not
     * Product_Price.
     */
    private Hashtable<String, String> formatOrdersInfo(Map<String, String> orders, String url) {

        String game_Product_Id = orders.get("Product_Id");
        String game_Product_Name = orders.get("Product_Name");
        String game_Product_Price = orders.get("Product_Price");
        String game_Product_Count = orders.get("Product_Count");
        String game_Role_Id = orders.get("Role_Id");
        String game_Role_Name = orders.get("Role_Name");
        String game_Role_Level = orders.get("Role_Level");
        String game_Role_VIP = orders.get("Role_Vip_Level");
        String game_Server_Id = orders.get("Server_Id");
        String game_Product_Type = orders.get("Product_Type");
        String game_Coin_Num = orders.get("Coin_Num");
        String game_EXT = orders.get("EXT");
        if (game_EXT == null) {
            game_EXT = "";
        }
        // Counts below 1 are raised to 1, so "0" or "-2" bill as one item.
        int productCount = Integer.parseInt(game_Product_Count);
        if (productCount < 1) {
            productCount = 1;
        }
        float productPrice = Float.parseFloat(game_Product_Price);
        // Prices below 0.01 are raised to 0.01.
        if (productPrice < 0.01f) {
            productPrice = 0.01f;
        }
        // Total is count times unit price with two decimals, e.g. count "3" and price "6" give
        // "18.00"; count "0" and price "0" become 1 x 0.01 = "0.01".
        String money = new DecimalFormat("0.00").format(productCount * productPrice);
        Hashtable<String, String> ht = new Hashtable<>();
        ht.put("money", money);
        ht.put("game_user_name", game_Role_Name);
        ht.put("game_user_id", game_Role_Id);
        ht.put("game_server_id", game_Server_Id);
        ht.put("game_user_level", game_Role_Level);
        ht.put("game_user_vip_level", game_Role_VIP);
        ht.put("product_id", game_Product_Id);
        ht.put("product_name", game_Product_Name);
        ht.put("coin_num", game_Coin_Num);
        ht.put("product_type", game_Product_Type);
        // Sends the clamped count, not the raw input.
        ht.put("product_count", String.valueOf(productCount));
        ht.put("private_data", game_EXT);
        ht.put("os", "and");
        ht.put("server_url", url);
        ht.put("sub_app_id", RSDK.getSubAppId());
        return ht;
    }

    /**
     * Lazily creates the single instance, checking null again under the class lock so two threads
     * that both pass the first check build only one.
     */
    public static RSDKIAP getInstance() {
        if (_instance == null) {
            synchronized (RSDKIAP.class) {
                if (_instance == null) {
                    _instance = new RSDKIAP();
                }
            }
        }
        return _instance;
    }

    /**
     * Forwards a plugin result to the registered listener; results arriving before setListener are
     * dropped.
     */
    public static void onCallBack(int code, String msg) {
        if (_listener != null) {
            _listener.onCallBack(code, msg);
        }
    }

    /**
     * Routes a custom function's result to the listener stored under functionName, which must
     * equal the moduleId + funcName key used at registration. The loop only prints every
     * registered key and listener; a null or unknown name does nothing.
     */
    public static void onCustomFunctionCallBack(String functionName, String msg) {
        if (null != functionName) {
            for (Map.Entry<String, RSDKCustomFunctionListener> entry : stringFunctionListenerContainer.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }
            RSDKCustomFunctionListener fl = stringFunctionListenerContainer.get(functionName);
            if (null != fl) {
                fl.onCallBack(msg);
            }
        }
    }

    /**
     * Server-directed payment: posts the formatted order to url, and the JSON reply's plugin_id
     * selects which pay plugin receives the original, unformatted orders map. This path never sets
     * _paying.
     */
    private void paymentControl(final Map<String, String> orders, final String url) {
        Hashtable<String, String> ht = formatOrdersInfo(orders, url);
        System.out.println(ht);
        IAPWrapper.sendPaymentToServer(PluginWrapper.getContext(), ht, false, new SdkHttpListener() {
            @Override
            public void onError() {
                System.out.println("error");
                onCallBack(IAPWrapper.PAYRESULT_NETWORK_ERROR, "payment control network error");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    PTLog.tag("IAP").d("ControlInfo : " + msg);
                    JSONObject obj = new JSONObject(msg);
                    String plugin_id = obj.optString("plugin_id");
                    // An empty or absent plugin_id ends the flow silently; a network error and
                    // unparseable JSON reach _listener as pay failures.
                    if (!TextUtils.isEmpty(plugin_id)) {
                        // Records the chosen plugin in RSDKPlatform before the call, so code
                        // reading the current pay plugin during the purchase sees this one.
                        RSDKPlatform.getInstance().setCurrentPayPluginId(plugin_id);
                        PluginWrapper.callFunctionWithMapToHashtableParam(PluginWrapper.PLUGIN_TYPE_IAP, plugin_id, "payForProduct", orders);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onCallBack(IAPWrapper.PAYRESULT_FAIL, e.getMessage());
                }
            }
        });
    }

    /**
     * Opens RSDKIAPActivity with the order wrapped in a SerializableMap under "map" and the
     * current screen orientation under "orientation". RSDKStatus.isPayUIShowing is set here, so a
     * second call while it is true opens nothing; this method never clears it.
     */
    private void showPayUI(Map<String, String> orders) {
        if (!RSDKStatus.isPayUIShowing) {
            RSDKStatus.isPayUIShowing = true;
            Intent intent = new Intent(PluginWrapper.getContext(), RSDKIAPActivity.class);
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(orders);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", serializableMap);
            bundle.putInt("orientation", PluginWrapper.getContext().getResources().getConfiguration().orientation);
            intent.putExtras(bundle);
            PluginWrapper.getContext().startActivity(intent);
        }
    }

    /**
     * This and the other deprecated call*Function overloads ignore their arguments and return
     * false or 0.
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

    /**
     * Fire-and-forget call to a named function on the given module, with no parameter.
     */
    public void callFunction(String moduleId, String funcName) {
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_IAP, moduleId, funcName, null);
    }

    /**
     * Exactly one parameter is forwarded; null, zero, or two or more parameters log an error and
     * make no call.
     */
    public void callFunction(String moduleId, String funcName, RSDKParam... parameters) {
        if (null != parameters && parameters.length == 1) {
            PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_IAP, moduleId, funcName, parameters[0]);
        } else {
            PTLog.tag("IAP").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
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

    /**
     * Synchronous variant that returns whatever string the plugin function returns.
     */
    public String callStringFunction(String moduleId, String funcName) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_IAP, moduleId, funcName, null);
    }

    /**
     * Asynchronous variant: registers listener under moduleId + funcName before invoking, so the
     * result delivered later through onCustomFunctionCallBack finds it.
     */
    public void callStringFunction(String moduleId, String funcName, RSDKCustomFunctionListener listener) {
        stringFunctionListenerContainer.put(moduleId + funcName, listener);
        PTLog.tag("IapFunctionListener").d(moduleId + funcName);
        PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_IAP, moduleId, funcName, null);
    }

    /**
     * Returns "" instead of calling when the parameter count is not exactly one.
     */
    public String callStringFunction(String moduleId, String funcName, RSDKParam... parameters) {
        if (null != parameters && parameters.length == 1) {
            return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_IAP, moduleId, funcName, parameters[0]);
        } else {
            PTLog.tag("IAP").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return "";
        }
    }

    /**
     * Same as the listener overload above, but one parameter is required; on a wrong count the
     * listener is not registered and the function is not called.
     */
    public void callStringFunction(String moduleId, String funcName, RSDKCustomFunctionListener listener, RSDKParam... parameters) {
        if (null == parameters || parameters.length != 1) {
            PTLog.tag("IAP").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        } else {
            stringFunctionListenerContainer.put(moduleId + funcName, listener);
            PTLog.tag("IapFunctionListener").d(moduleId + funcName);
            PluginWrapper.callFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_IAP, moduleId, funcName, parameters[0]);
        }
    }

    /**
     * Asks the given plugin for its order id by calling its getOrderId function.
     */
    public String getOrderId(String pluginId) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(PluginWrapper.PLUGIN_TYPE_IAP, pluginId, "getOrderId", null);
    }

    public ArrayList<String> getPluginId() {
        return PluginWrapper.getPluginIdList(PluginWrapper.PLUGIN_TYPE_IAP);
    }

    public String getPluginName(String pluginId) {
        return PluginWrapper.getPluginName(PluginWrapper.PLUGIN_TYPE_IAP, pluginId);
    }

    public String getPluginVersion(String pluginId) {
        return PluginWrapper.getPluginVersion(PluginWrapper.PLUGIN_TYPE_IAP, pluginId);
    }

    public String getSDKVersion(String pluginId) {
        return PluginWrapper.getSDKVersion(PluginWrapper.PLUGIN_TYPE_IAP, pluginId);
    }

    /**
     * Direct purchase through a named plugin. Null params shows an error and returns, and a
     * purchase already in progress is dropped. Missing or empty fields are filled in the caller's
     * own map, e.g. Product_Count "1", Product_Type "gold", Coin_Num "0", Currency_Type "CNY".
     */
    public void payForProduct(String pluginId, Map<String, String> params) {
        if (params == null) {
            RSDKChecker.showErrorMessage("支付失败，参数错误：orders不能为null");
            return;
        }
        if (_paying) {
            PTLog.tag("IAP").d("Purchase is in progress,please try again later");
            return;
        }
        String game_Product_Count = params.get("Product_Count");
        String game_Product_Type = params.get("Product_Type");
        String game_Role_Name = params.get("Role_Name");
        String game_Coin_Num = params.get("Coin_Num");
        String game_Role_Level = params.get("Role_Level");
        String game_Role_VIP = params.get("Role_Vip_Level");
        String currencyType = params.get("Currency_Type");
        if (TextUtils.isEmpty(game_Product_Count)) {
            params.put("Product_Count", "1");
        }
        if (TextUtils.isEmpty(game_Product_Type)) {
            params.put("Product_Type", "gold");
        }
        if (TextUtils.isEmpty(game_Role_Name)) {
            params.put("Role_Name", "");
        }
        if (TextUtils.isEmpty(game_Coin_Num)) {
            params.put("Coin_Num", "0");
        }
        if (TextUtils.isEmpty(game_Role_Level)) {
            params.put("Role_Level", "1");
        }
        if (TextUtils.isEmpty(game_Role_VIP)) {
            params.put("Role_Vip_Level", "0");
        }
        if (TextUtils.isEmpty(currencyType)) {
            params.put("Currency_Type", "CNY");
        }
        // Set before dispatch, so a second call made while the plugin is working is rejected until
        // resetPayState runs.
        _paying = true;
        PluginWrapper.callFunctionWithMapToHashtableParam(PluginWrapper.PLUGIN_TYPE_IAP, pluginId, "payForProduct", params);
    }

    /**
     * Purchase without a chosen plugin. It applies the same in-place defaults as the other
     * overload except Coin_Num, and it neither checks nor sets _paying. If the custom params carry
     * payment_control_url, a server picks the plugin; otherwise the user picks one in the pay
     * screen.
     */
    public void payForProduct(Map<String, String> params) {
        if (params == null) {
            RSDKChecker.showErrorMessage("支付失败，参数错误：orders不能为null");
            return;
        }
        String game_Product_Count = params.get("Product_Count");
        String game_Product_Type = params.get("Product_Type");
        String game_Role_Name = params.get("Role_Name");
        String game_Role_Level = params.get("Role_Level");
        String game_Role_VIP = params.get("Role_Vip_Level");
        String currencyType = params.get("Currency_Type");
        if (TextUtils.isEmpty(game_Product_Count)) {
            params.put("Product_Count", "1");
        }
        if (TextUtils.isEmpty(game_Product_Type)) {
            params.put("Product_Type", "gold");
        }
        if (TextUtils.isEmpty(game_Role_Name)) {
            params.put("Role_Name", "");
        }
        if (TextUtils.isEmpty(game_Role_Level)) {
            params.put("Role_Level", "1");
        }
        if (TextUtils.isEmpty(game_Role_VIP)) {
            params.put("Role_Vip_Level", "0");
        }
        if (TextUtils.isEmpty(currencyType)) {
            params.put("Currency_Type", "CNY");
        }
        HashMap<String, String> customParams = splitCustomParams();
        if (customParams.containsKey("payment_control_url")) {
            String url = customParams.get("payment_control_url");
            paymentControl(params, url);
        } else {
            showPayUI(params);
        }
    }

    /**
     * Parses Wrapper.getCustomParam() written as semicolon-separated key=value pairs, e.g.
     * "payment_control_url=X;a=b" gives two entries. A null or empty string yields an empty map,
     * which sends payForProduct to the pay screen.
     */
    private HashMap<String, String> splitCustomParams() {
        HashMap<String, String> customParams = new HashMap<>();
        String paramsStr = Wrapper.getCustomParam();
        if (!TextUtils.isEmpty(paramsStr)) {
            String[] strArray = paramsStr.split(";");
            for (String aStrArray : strArray) {
                String[] str = aStrArray.split("=", 2);
                customParams.put(str[0], str.length > 1 ? str[1] : "");
            }
        }
        return customParams;
    }

    /**
     * Nothing else in this class clears _paying, so without this call every later direct purchase
     * stays blocked.
     */
    public void resetPayState() {
        _paying = false;
    }

    /**
     * Does nothing.
     */
    @Deprecated
    public void setDebugMode(boolean debug) {
    }

    /**
     * Replaces the shared static listener used by onCallBack.
     */
    public void setListener(RSDKListener listener) {
        _listener = listener;
    }
}
