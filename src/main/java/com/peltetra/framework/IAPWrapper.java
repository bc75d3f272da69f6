/*
 * Static helpers for the in-app payment flow, holding no state of their own. formatPayRequestData
 * builds the request map and getPayOrderId sends it through WrapperUtil, whose SdkHttpListener
 * receives the reply. handlerGetOrderIdDataFromServer turns a server reply string into a
 * GetOrderIdCallbackDataInfo, or null when the reply is not a success. sendPaymentToServer reports
 * the outcome, and onPayResult and onCustomFunctionResult hand results to RSDKIAP on the main
 * thread.
 */
package com.peltetra.framework;

import android.content.Context;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.SdkHttpListener;
import com.peltetra.Util.WrapperUtil;
import com.peltetra.Util.dotanalytics.DotAnalyticsUtil;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPWrapper {
    /**
     * Result codes passed as curRet to onPayResult; 5 and 6 describe plugin initialization rather
     * than a single payment.
     */
    public static final int PAYRESULT_SUCCESS = 0; //支付成功
    public static final int PAYRESULT_FAIL = 1;  //支付失败
    public static final int PAYRESULT_CANCEL = 2;  //支付取消
    public static final int PAYRESULT_NETWORK_ERROR = 3; //支付网络错误
    public static final int PAYRESULT_PRODUCTIONINFOR_INCOMPLETE = 4;  //支付信息不完整
    public static final int PAYRESULT_INIT_SUCCESS = 5;  //支付初始化成功
    public static final int PAYRESULT_INIT_FAIL = 6; //支付初始化失败
    public static final int PAYRESULT_NOW_PAYING = 7;
    public static final int PAYRESULT_RECHARGE_SUCCESS = 8;

    //格式化支付请求所需数据
    public static Hashtable<String, String> formatPayRequestData(String money,
                                                                 String game_user_id,
                                                                 String game_server_id,
                                                                 String app_rsdk_user_id,
                                                                 String product_id,
                                                                 String product_name,
                                                                 String coin_num,
                                                                 String product_type,
                                                                 String product_count,
                                                                 String private_data) {
        // Hashtable rejects null values, so a null argument such as product_name makes put throw
        // NullPointerException, and the catch returns null instead of a partly filled map.
        Hashtable<String, String> data = new Hashtable<String, String>();
        try {
            data.put("money", money);
            data.put("game_user_id", game_user_id);
            data.put("game_server_id", game_server_id);
            // The rsdk user id goes out under the key "user_id", not under its parameter name.
            data.put("user_id", app_rsdk_user_id);
            data.put("product_id", product_id);
            data.put("product_name", product_name);
            data.put("coin_num", coin_num);
            data.put("product_type", product_type);
            data.put("product_count", product_count);
            data.put("private_data", private_data);
            // Every request is tagged with the fixed platform value "and".
            data.put("os", "and");
        } catch (Exception e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 通过SDK Server获取订单Id
     */
    public static void getPayOrderId(Context context, Hashtable<String, String> map, SdkHttpListener listener) {
        PTLog.tag("IAP").d("getPayOrderId() invoked");
        // The order id is not returned here; it reaches the caller only through the listener.
        WrapperUtil.getPayOrderId(context, map, listener);
    }

    public static GetOrderIdCallbackDataInfo handlerGetOrderIdDataFromServer(String strData) {
        // This event is sent on every call, before parsing, so it is counted even for failed or
        // malformed replies.
        DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("rsdkCreateOrder", "");
        GetOrderIdCallbackDataInfo info = null;
        try {
            JSONObject jb = new JSONObject(strData);
            // Only status "ok" with a "data" key yields a result; any other status, a missing
            // "data" key or unparsable JSON returns null, and the exception is dropped silently.
            if ("ok".equals(jb.optString("status"))) {
                if (jb.has("data")) {
                    JSONObject dataJson = jb.optJSONObject("data");
                    // The second event fires only on a successful reply and carries the data
                    // object's text.
                    DotAnalyticsUtil.getInstance().sendDotAnalyticsToServer("rsdkCreateOrderSuccess", dataJson.toString());
                    info = GetOrderIdCallbackDataInfo.formatData(dataJson);
                }
            }
        } catch (JSONException e) {
        }
        return info;
    }

    /**
     * Older overload with the same parsing, but it sends no analytics and reports failures through
     * callback.onFailed with code 0. It never calls onSuccessed, and a reply with status "ok" and
     * no "data" key returns null without any callback.
     */
    @Deprecated
    public static GetOrderIdCallbackDataInfo handlerGetOrderIdDataFromServer(String strData, final IPayCallback callback) {
        GetOrderIdCallbackDataInfo info = null;
        try {
            JSONObject jb = new JSONObject(strData);
            final String status = jb.optString("status"); // 提交数据 , 服务器返回的结果 ok fail
            if (status != null && status.equals("ok")) {
                if (jb.has("data")) {
                    JSONObject dataJson = jb.optJSONObject("data");
                    info = GetOrderIdCallbackDataInfo.formatData(dataJson);
                }
            } else {
                callback.onFailed(0, "status fail,retData:" + strData);
            }
        } catch (JSONException e) {
            callback.onFailed(0, e.getMessage());
        }
        return info;
    }

    /**
     * 将支付结果发送到服务器
     */
    public static void sendPaymentToServer(Context context, Hashtable<String, String> params, boolean payResult, SdkHttpListener listener) {
        // payResult tells the server whether the client saw the payment succeed.
        WrapperUtil.sendPaymentToServer(context, params, payResult, listener);
    }

    /**
     * 在主线程回调支付结果
     */
    public static void onPayResult(InterfaceIAP iap, final int curRet, final String curMsg) {
        // Callers may be on any thread; posting makes RSDKIAP receive the code and message on the
        // main thread, after this method has returned.
        PluginWrapper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                RSDKIAP.onCallBack(curRet, curMsg);
            }
        });
    }

    public static void onCustomFunctionResult(InterfaceIAP iap, final String curKey, final String curMsg) {
        // Same main-thread handoff as onPayResult, but keyed by a function name instead of a
        // result code.
        PluginWrapper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                RSDKIAP.onCustomFunctionCallBack(curKey, curMsg);
            }
        });
    }

}
