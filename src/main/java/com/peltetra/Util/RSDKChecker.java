/*
 * Validates in-game payment and analytics parameters before they are used, and reports the first
 * problem found. Each check method tests fields in a fixed order and returns false at the first
 * failure. On a failure it always calls showErrorMessage, which logs the message and, in toast
 * mode, shows it in one shared on-screen Toast. The ProductInfo and AnalyticsInfo variants also
 * send a JSON snapshot of the input to DebugLogUtil.logToServer, while the Map variants only show
 * the message.
 */
package com.peltetra.Util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.ProductInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the shared Toast and the cached Activity; every method is static, so
 * callers never create an instance.
 */
public class RSDKChecker {

    /**
     * Accepts one or more digits, an optional single dot, then at most two digits: "6", "6.5",
     * "6.50" and "6." match, while "6.505", ".5" and "-1" do not.
     */
    public static final String pricePattern = "^[0-9]+\\.{0,1}[0-9]{0,2}$";
    /**
     * The star also lets the empty string match, so each caller tests emptiness separately before
     * applying this pattern.
     */
    public static final String numberPattern = "^[0-9]*$";

    /**
     * Created lazily on the main thread and then reused, so repeated errors update one Toast
     * instead of building a new one each time.
     */
    private static Toast commonToast;
    /**
     * Set once, when the class is first loaded; if PluginWrapper.getContext() is not an Activity,
     * that first use throws ClassCastException.
     */
    static final Activity mContext = (Activity) PluginWrapper.getContext();
    // 支付参数
    public static boolean checkProductInfo(ProductInfo productInfo) {
        // The whole ProductInfo is serialized once up front, so every logToServer call below,
        // including the success one, carries the same snapshot.
        JSONObject json=new JSONObject();
        try {
            json.put("productInfo",new Gson().toJson(productInfo));
        } catch (JSONException e) {
            // If put fails, the error is only printed and validation goes on, with a snapshot that
            // lacks the "productInfo" key.
            e.printStackTrace();
        }
        // productInfo must not be null, because its getters are called directly. TextUtils.isEmpty
        // is true for null or "", and it runs before matches so that a null price never reaches
        // String.matches.
        if (TextUtils.isEmpty(productInfo.getPrice())){
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：price不能为null或空字符串",json));
            showErrorMessage("支付失败，参数错误：price不能为null或空字符串");
            return false;
        }else if (!productInfo.getPrice().matches(RSDKChecker.pricePattern)){
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：price格式不正确",json));
            showErrorMessage("支付失败，参数错误：price格式不正确");
            return false;
        }else if (TextUtils.isEmpty(productInfo.getProductId())) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：productId不能为null或空字符串",json));
            showErrorMessage("支付失败，参数错误：productId不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(productInfo.getProductName())) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：productName不能为null或空字符串",json));
            showErrorMessage("支付失败，参数错误：productName不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(productInfo.getCoinNum())) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：coinNum不能为null或空字符串",json));
            showErrorMessage("支付失败，参数错误：coinNum不能为null或空字符串");
            return false;
        } else if (!productInfo.getCoinNum().matches(numberPattern)) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：coinNum格式不正确，须由纯数字组成",json));
            showErrorMessage("支付失败，参数错误：coinNum格式不正确，须由纯数字组成");
            return false;
        } else if (!TextUtils.isEmpty(productInfo.getProductCount())
                && !productInfo.getProductCount().matches(numberPattern)) {
            // productCount is optional: an empty or null value skips this branch, and only a
            // non-empty value must be all digits, so "3" passes and "3x" fails.
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：productCount格式不正确，须由纯数字组成",json));
            showErrorMessage("支付失败，参数错误：productCount格式不正确，须由纯数字组成");
            return false;
        } else if (TextUtils.isEmpty(productInfo.getZoneId())) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：zoneId不能为null或空字符串",json));
            showErrorMessage("支付失败，参数错误：zoneId不能为null或空字符串");
            return false;
        } else if (!productInfo.getZoneId().matches(numberPattern)) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：zoneId格式不正确，须由纯数字组成",json));
            showErrorMessage("支付失败，参数错误：zoneId格式不正确，须由纯数字组成");
            return false;
        } else if (TextUtils.isEmpty(productInfo.getGameUserId())) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：gameUserId不能为null或空字符串",json));
            showErrorMessage("支付失败，参数错误：gameUserId不能为null或空字符串");
            return false;
        } else if (productInfo.getGameUserId().length() > 100) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：gameUserId长度不能超过 100 个字符",json));
            showErrorMessage("支付失败，参数错误：gameUserId长度不能超过 100 个字符");
            return false;
        } else if (TextUtils.isEmpty(productInfo.getRoleUserName())) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：roleUserName不能为null或空字符串",json));
            showErrorMessage("支付失败，参数错误：roleUserName不能为null或空字符串");
            return false;
        } else if (!TextUtils.isEmpty(productInfo.getRoleLevel())
                && !productInfo.getRoleLevel().matches(numberPattern)) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：roleLevel格式不正确，须由纯数字组成",json));
            showErrorMessage("支付失败，参数错误：roleLevel格式不正确，须由纯数字组成");
            return false;
        } else if (!TextUtils.isEmpty(productInfo.getRoleVipLevel())
                && !productInfo.getRoleVipLevel().matches(numberPattern)) {
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","支付失败，参数错误：roleVipLevel格式不正确，须由纯数字组成",json));
            showErrorMessage("支付失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
            return false;
        } else {
            // Only this checker also logs a passing check, with an empty message, so the server
            // sees every payment attempt that gets this far.
            DebugLogUtil.logToServer(new DebugLogV2("checkProductInfo","",json));
            return true;
        }
    }

    // 用户统计
    public static boolean checkUserAnalyticsData(AnalyticsInfo analyticsInfo, String eventDesc) {
        // A null AnalyticsInfo leaves nothing to serialize, so this failure is shown locally but
        // not sent to the server.
        if (analyticsInfo == null) {
            showErrorMessage(eventDesc + "统计失败，参数错误：AnalyticsInfo不能为null");
            return false;
        }else {
            // The AnalyticsInfo snapshot is stored under the same "productInfo" key that
            // checkProductInfo uses.
            JSONObject json=new JSONObject();
            try {
                json.put("productInfo",new Gson().toJson(analyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(analyticsInfo.getGameUserID())) {
                // eventDesc is prefixed to both the log tag and the message, so one method can
                // serve several user events and still say which one failed.
                DebugLogUtil.logToServer(new DebugLogV2(eventDesc+"统计checkUserAnalyticsData","统计失败，参数错误：gameUserID不能为null或空字符串",json));
                showErrorMessage(eventDesc + "统计失败，参数错误：gameUserID不能为null或空字符串");
                return false;
            } else if (TextUtils.isEmpty(analyticsInfo.getGameUserName())) {
                DebugLogUtil.logToServer(new DebugLogV2(eventDesc+"统计checkUserAnalyticsData","统计失败，参数错误：gameUserName不能为null或空字符串",json));
                showErrorMessage(eventDesc + "统计失败，参数错误：gameUserName不能为null或空字符串");
                return false;
            } else if (!TextUtils.isEmpty(analyticsInfo.getRoleLevel())
                    && !analyticsInfo.getRoleLevel().matches(numberPattern)) {
                DebugLogUtil.logToServer(new DebugLogV2(eventDesc+"统计checkUserAnalyticsData","统计失败，参数错误：roleLevel格式不正确，须由纯数字组成",json));
                showErrorMessage(eventDesc + "统计失败，参数错误：roleLevel格式不正确，须由纯数字组成");
                return false;
            } else if (!TextUtils.isEmpty(analyticsInfo.getRoleVipLevel())
                    && !analyticsInfo.getRoleVipLevel().matches(numberPattern)) {
                DebugLogUtil.logToServer(new DebugLogV2(eventDesc+"统计checkUserAnalyticsData","统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成",json));
                showErrorMessage(eventDesc + "统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
                return false;
            } else if (TextUtils.isEmpty(analyticsInfo.getZoneID())) {
                DebugLogUtil.logToServer(new DebugLogV2(eventDesc+"统计checkUserAnalyticsData","统计失败，参数错误：zoneID不能为null或空字符串",json));
                showErrorMessage(eventDesc + "统计失败，参数错误：zoneID不能为null或空字符串");
                return false;
            } else if (analyticsInfo.getRegistTimestamp() == null) {
                DebugLogUtil.logToServer(new DebugLogV2(eventDesc+"统计checkUserAnalyticsData","统计失败，参数错误：registTimestamp不能为null",json));
                showErrorMessage(eventDesc + "统计失败，参数错误：registTimestamp不能为null");
                return false;
            } else if (!"".equals(analyticsInfo.getRegistTimestamp())
                    && (analyticsInfo.getRegistTimestamp().length() != 10 ||
                    !analyticsInfo.getRegistTimestamp().matches(numberPattern))) {
                DebugLogUtil.logToServer(new DebugLogV2(eventDesc+"统计checkUserAnalyticsData","统计失败，参数错误：registTimestamp格式不正确，须由10位纯数字组成",json));
                showErrorMessage(eventDesc + "统计失败，参数错误：registTimestamp格式不正确，须由10位纯数字组成");
                return false;
            } else {
                // A passing user-analytics check is not logged to the server, unlike
                // checkProductInfo.
                return true;
            }
        }
    }

    // 用户统计
    public static boolean checkUserAnalyticsData(Map<String, String> paramMap, String eventDesc) {
        // The Map form checks the same user fields under lowercase keys. No JSON snapshot is built
        // and nothing is sent to the server, only shown.
        if (paramMap == null) {
            showErrorMessage(eventDesc + "统计失败，参数错误：paramMap不能为null");
            return false;
        }
        else if (TextUtils.isEmpty(paramMap.get("game_user_id"))) {
            showErrorMessage(eventDesc + "统计失败，参数错误：EVENT_PARAM_GAME_USER_ID不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("game_user_name"))) {
            showErrorMessage(eventDesc + "统计失败，参数错误：EVENT_PARAM_GAME_USER_NAME不能为null或空字符串");
            return false;
        } else if (!TextUtils.isEmpty(paramMap.get("level"))
                && !paramMap.get("level").matches(numberPattern)) {
            showErrorMessage(eventDesc + "统计失败，参数错误：EVENT_PARAM_LEVEL格式不正确，须由纯数字组成");
            return false;
        } else if (!TextUtils.isEmpty(paramMap.get("vip_level"))
                && !paramMap.get("vip_level").matches(numberPattern)) {
            showErrorMessage(eventDesc + "统计失败，参数错误：EVENT_PARAM_VIP_LEVEL格式不正确，须由纯数字组成");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("server_id"))) {
            showErrorMessage(eventDesc + "统计失败，参数错误：EVENT_PARAM_SERVER_ID不能为null或空字符串");
            return false;
        } else if (("登录".equals(eventDesc)
                && !TextUtils.isEmpty(paramMap.get("timestamp")))
                && "登录".equals(eventDesc)
                && !paramMap.get("timestamp").matches(numberPattern)) {
            // The timestamp is checked only when eventDesc is exactly "登录" and a timestamp is
            // present. It must be digits of any length, so other events pass whatever timestamp
            // they carry.
            showErrorMessage(eventDesc + "统计失败，参数错误：EVENT_PARAM_TIMESTAMP格式不正确，须由纯数字组成");
            return false;
        } else {
            return true;
        }
    }

    // 支付统计
    public static boolean checkPayAnalyticsData(AnalyticsInfo analyticsInfo) {
        // Same layout as the user analytics check, but with a fixed "支付统计" tag in place of
        // eventDesc, and with price, coinNum and productCount added.
        if (analyticsInfo == null) {
            showErrorMessage("支付统计失败，参数错误：AnalyticsInfo不能为null");
            return false;
        }else {
            JSONObject json=new JSONObject();
            try {
                json.put("productInfo",new Gson().toJson(analyticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(analyticsInfo.getGameUserID())) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：gameUserID不能为null或空字符串",json));
                showErrorMessage("支付统计失败，参数错误：gameUserID不能为null或空字符串");
                return false;
            } else if (TextUtils.isEmpty(analyticsInfo.getGameUserName())) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：gameUserName不能为null或空字符串",json));
                showErrorMessage("支付统计失败，参数错误：gameUserName不能为null或空字符串");
                return false;
            } else if (!TextUtils.isEmpty(analyticsInfo.getRoleLevel())
                    && !analyticsInfo.getRoleLevel().matches(numberPattern)) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：roleLevel格式不正确，须由纯数字组成",json));
                showErrorMessage("支付统计失败，参数错误：roleLevel格式不正确，须由纯数字组成");
                return false;
            } else if (!TextUtils.isEmpty(analyticsInfo.getRoleVipLevel())
                    && !analyticsInfo.getRoleVipLevel().matches(numberPattern)) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成",json));
                showErrorMessage("支付统计失败，参数错误：roleVipLevel格式不正确，须由纯数字组成");
                return false;
            } else if (TextUtils.isEmpty(analyticsInfo.getZoneID())) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：zoneID不能为null或空字符串",json));
                showErrorMessage("支付统计失败，参数错误：zoneID不能为null或空字符串");
                return false;
            } else if (TextUtils.isEmpty(analyticsInfo.getPrice())) {
                // Price here follows the same rules as in checkProductInfo: it is required, and
                // then must match pricePattern.
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：price不能为null或空字符串",json));
                showErrorMessage("支付统计失败，参数错误：price不能为null或空字符串");
                return false;
            } else if (!analyticsInfo.getPrice().matches(RSDKChecker.pricePattern)) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：price格式不正确",json));
                showErrorMessage("支付统计失败，参数错误：price格式不正确");
                return false;
            } else if (TextUtils.isEmpty(analyticsInfo.getCoinNum())) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：coinNum不能为null或空字符串",json));
                showErrorMessage("支付统计失败，参数错误：coinNum不能为null或空字符串");
                return false;
            } else if (!analyticsInfo.getCoinNum().matches(numberPattern)) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：coinNum格式不正确，须由纯数字组成",json));
                showErrorMessage("支付统计失败，参数错误：coinNum格式不正确，须由纯数字组成");
                return false;
            } else if (!TextUtils.isEmpty(analyticsInfo.getProductCount())
                    && !analyticsInfo.getProductCount().matches(numberPattern)) {
                DebugLogUtil.logToServer(new DebugLogV2("支付统计","支付统计失败，参数错误：productCount格式不正确，须由纯数字组成",json));
                showErrorMessage("支付统计失败，参数错误：productCount格式不正确，须由纯数字组成");
                return false;
            } else {
                // Only failures are reported for payment analytics; a valid AnalyticsInfo returns
                // true without a server log.
                return true;
            }
        }
    }

    // 支付统计
    public static boolean checkPayAnalyticsData(Map<String, String> paramMap) {
        // The Map variant also requires server_name, currency, num_items and content_type, which
        // the AnalyticsInfo variant does not check.
        if (paramMap == null) {
            showErrorMessage("支付统计失败，参数错误：AnalyticsInfo不能为null");
            return false;
        }
        else if (TextUtils.isEmpty(paramMap.get("game_user_id"))) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_GAME_USER_ID不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("game_user_name"))) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_GAME_USER_NAME不能为null或空字符串");
            return false;
        } else if (!TextUtils.isEmpty(paramMap.get("level"))
                && !paramMap.get("level").matches(numberPattern)) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_LEVEL格式不正确，须由纯数字组成");
            return false;
        } else if (!TextUtils.isEmpty(paramMap.get("vip_level"))
                && !paramMap.get("vip_level").matches(numberPattern)) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_VIP_LEVEL格式不正确，须由纯数字组成");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("server_id"))) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_SERVER_ID不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("server_name"))) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_SERVER_NAME不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("currency"))) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_CURRENCY不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("price"))) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_PRICE不能为null或空字符串");
            return false;
        } else if (!paramMap.get("price").matches(RSDKChecker.pricePattern)) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_PRICE格式不正确");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("num_items"))) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_NUM_ITEMS不能为null或空字符串");
            return false;
        } else if (!paramMap.get("num_items").matches(numberPattern)) {
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_NUM_ITEMS格式不正确，须由纯数字组成");
            return false;
        } else if (TextUtils.isEmpty(paramMap.get("content_type"))) {
            // content_type is only tested for presence; any non-empty text is accepted.
            showErrorMessage("支付统计失败，参数错误：EVENT_PARAM_CONTENT_TYPE不能为null或空字符串");
            return false;
        } else {
            return true;
        }
    }

    // 支付参数
    public static boolean checkOrders(Map<String, String> orders) {
        // orders must not be null, because get is called on it directly. The keys mirror
        // checkProductInfo's fields, but nothing is logged to the server.
        if (TextUtils.isEmpty(orders.get("Product_Price"))){
            showErrorMessage("支付失败，参数错误：Product_Price不能为null或空字符串");
            return false;
        }else if (!orders.get("Product_Price").matches(RSDKChecker.pricePattern)){
            showErrorMessage("支付失败，参数错误：Product_Price格式不正确");
            return false;
        }else if (TextUtils.isEmpty(orders.get("Product_Id"))) {
            showErrorMessage("支付失败，参数错误：Product_Id不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(orders.get("Product_Name"))) {
            showErrorMessage("支付失败，参数错误：Product_Name不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(orders.get("Coin_Num"))) {
            showErrorMessage("支付失败，参数错误：Coin_Num不能为null或空字符串");
            return false;
        } else if (!orders.get("Coin_Num").matches(numberPattern)) {
            showErrorMessage("支付失败，参数错误：Coin_Num格式不正确，须由纯数字组成");
            return false;
        } else if (!TextUtils.isEmpty(orders.get("Product_Count"))
                && !orders.get("Product_Count").matches(numberPattern)) {
            showErrorMessage("支付失败，参数错误：Product_Count格式不正确，须由纯数字组成");
            return false;
        } else if (TextUtils.isEmpty(orders.get("Server_Id"))) {
            showErrorMessage("支付失败，参数错误：Server_Id不能为null或空字符串");
            return false;
        } else if (TextUtils.isEmpty(orders.get("Role_Id"))) {
            showErrorMessage("支付失败，参数错误：Role_Id不能为null或空字符串");
            return false;
        } else if (!TextUtils.isEmpty(orders.get("Role_Level"))
                && !orders.get("Role_Level").matches(numberPattern)) {
            showErrorMessage("支付失败，参数错误：Role_Level格式不正确，须由纯数字组成");
            return false;
        } else if (!TextUtils.isEmpty(orders.get("Role_Vip_Level"))
                && !orders.get("Role_Vip_Level").matches(numberPattern)) {
            showErrorMessage("支付失败，参数错误：Role_Vip_Level格式不正确，须由纯数字组成");
            return false;
        } else {
            return true;
        }
    }

    /**
     * This is the single reporting path for every checker. The message is always logged under tag
     * "TIPS", and a Toast is shown only when toast mode is on.
     */
    public static void showErrorMessage(final String msg) {
        PTLog.tag("TIPS").e(msg);

        // The mode is read on every call, so switching it takes effect on the next error without
        // any state in this class.
        if (Wrapper.getToastMode()) {
            // Toast work is posted to the main thread, and commonToast is only touched inside this
            // Runnable.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Gravity is set only when the Toast is first created; later calls reuse it
                    // and keep it centred.
                    if(commonToast==null){
                        commonToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                        commonToast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    // Duration and text are reset before each show, so the reused Toast always
                    // displays the newest message briefly.
                    commonToast.setDuration(Toast.LENGTH_SHORT);
                    commonToast.setText(msg);
                    commonToast.show();
                }
            });
        }
    }
}
