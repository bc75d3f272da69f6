/*
 * Bridges the JavaScript side of an Egret native runtime to the RSDKPlatform SDK and to Android
 * services. Public methods take requests, mostly as JSON strings, and either build SDK info
 * objects or query the device. They report results back through the EgretNativeAndroid external
 * interface, under the request name plus "Callback". Replies come in three shapes: a bare string,
 * a {code, data} object whose data is a string, or one whose data is a nested object. One shared
 * instance keeps the context, used as an EgClientActivity, and the runtime handle.
 * reciveCommonSubAppId and setGameMark save values into that activity's storage, and getSubAppId,
 * login and trackEvent later read the saved sub app id.
 */
package com.eg.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.eg.client.util.DeviceHelper;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.controller.BindAccountListener;
import com.peltetra.framework.controller.GetFriendsInfoListener;
import com.peltetra.framework.controller.GetMyInfoListener;
import com.peltetra.framework.controller.InviteListener;
import com.peltetra.framework.controller.LoginListener;
import com.peltetra.framework.controller.PayListener;
import com.peltetra.framework.controller.PushListener;
import com.peltetra.framework.controller.RSDKPlatformInterface;
import com.peltetra.framework.controller.ShareListener;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;
import com.peltetra.framework.controller.info.UserInfo;
import com.peltetra.framework.java.RSDKAnalytics;
import com.peltetra.framework.java.RSDKCustomFunctionListener;
import com.peltetra.framework.java.RSDKUser;

import java.util.ArrayList;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the two references set at construction, keeps no state between requests; anything
 * that must persist goes through the activity's saveData and getData.
 */
public class EgNativeApi {
    /**
     * Runtime handle that every reply goes through; set once by the constructor and used only by
     * sendStringDataToJs.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Cast to EgClientActivity in several methods and to Activity in testFunction, so the instance
     * has to be built with that activity rather than an application context, or those casts throw.
     */
    private Context mContext;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile EgNativeApi singleton;
    /**
     * Log tags used by several handlers to mark which function was entered and what raw data
     * arrived.
     */
    private final String FUNC_TAG ="JsCallEgNativeFunc";
    private final String DATA_TAG ="JsCallEgNativeData";
    @SuppressWarnings("unused")
    private final String RET_TAG ="JsCallEgNativeRet";
    /**
     * Package-private; getInstance is the route that creates and then reuses the single instance.
     */
    EgNativeApi(Context context, EgretNativeAndroid nativeAndroids){
        mContext = context;
        nativeAndroid=nativeAndroids;
    }

    /**
     * Returns the sub app id saved by reciveCommonSubAppId, or the empty string when no context is
     * set. login hands it to the user plugin, and trackEvent uses it as the fallback sub_app_id.
     */
    private String getCrossSubAppId(){
        if(mContext!=null){
            return ((EgClientActivity) mContext).getData(EgClientActivity.KEY_NEW_AREA_SUB_APP_ID);
        }else{
            return "";
        }
    }

    /**
     * Only the first call's arguments are kept; later calls return that same instance and ignore
     * their own context and runtime. The lock is taken only while the instance is still null.
     */
    @SuppressWarnings("PMD.AvoidSynchronizedAtMethodLevel")
    public static EgNativeApi getInstance(Context context, EgretNativeAndroid nativeAndroid) {
        if (singleton == null) {
            synchronized(EgNativeApi.class){
                if(singleton == null){
                    singleton = new EgNativeApi(context,nativeAndroid);
                }
            }
        }
        return singleton;
    }

    // native call js with code
    private void sendLoginMsgToJs(String code, String msg){
        // Wraps a plain message as {"msg": msg}, so login outcomes other than success share the
        // object form of the success reply. For example, code "3" with message "timeout" reaches
        // loginCallback as {"code":"3","data":{"msg":"timeout"}}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            sendObjectDataWithCodeToJs("login", code, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nests data as a JSON object rather than a string, so JS can read its fields without a second
     * parse; used by the login replies.
     */
    private void sendObjectDataWithCodeToJs(String funcName ,String code, JSONObject data){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("data", data);
            sendStringDataToJs(funcName, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single exit point for every reply: the JS handler name is the request name plus "Callback".
     * For example, "getVersion" becomes "getVersionCallback" and "callReturnStringFunction_foo"
     * becomes "callReturnStringFunction_fooCallback".
     */
    private void sendStringDataToJs(String funcName, String data){
        nativeAndroid.callExternalInterface(funcName + "Callback", data);
    }

    /**
     * Same envelope as sendObjectDataWithCodeToJs, but data is stored as a string, so an SDK
     * result that is itself JSON arrives at JS as an escaped string; used by pay, share, showAd
     * and checkHasAd.
     */
    private void sendStringDataWithCodeToJs(String funcName, String code, String data){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("data", data);
            sendStringDataToJs(funcName, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a set of platform calls with fixed values: share, friends and own-profile queries,
     * invite, account binding, currency info, login analytics and an error log. Only success
     * results are logged; failures and the bind cancel are ignored, and nothing is sent to JS.
     */
    private void testFunction(){

        ShareInfo info = new ShareInfo();
        info.setCallback(1);
        info.setCaption("title");

        info.setLink("link");
        info.setDescription("Description");
        info.setPictureUrl("PictureUrl");

        RSDKPlatform.getInstance().share(info, new ShareListener(){
            @Override
            public void onShareSuccess(String s) {
                Log.d("TEST-share","SUCCESS");
            }

            @Override
            public void onShareFail(String s) {

            }
        });

        RSDKPlatform.getInstance().getFriendsInfo(new GetFriendsInfoListener(){
            @Override
            public void onGetFriendsInfoSuccess(String s) {
                Log.d("TEST-getFriendsInfo",s);
            }

            @Override
            public void onGetFriendsInfoFail(String s) {

            }
        });

        RSDKPlatform.getInstance().getMyInfo(new GetMyInfoListener(){
            @Override
            public void onGetMyInfoSuccess(String s) {
                Log.d("TEST-getMyInfo",s);
            }

            @Override
            public void onGetMyInfoFail(String s) {

            }
        });

        RSDKPlatform.getInstance().invite("hello friend", new InviteListener(){
            @Override
            public void onInviteSuccess(String s) {
                Log.d("TEST-invite",s);
            }

            @Override
            public void onInviteFail(String s) {

            }
        });

        RSDKPlatform.getInstance().bindAccount(new BindAccountListener(){
            @Override
            public void onBindSuccess(String s) {
                Log.d("TEST-bindAccount",s);
            }

            @Override
            public void onBindcancel() {

            }

            @Override
            public void onBindFail(String s) {

            }
        });

        String currencyInfo=  RSDKPlatform.getInstance().getCurrencyInfo((Activity)mContext);
        Log.d("TEST-getCurrencyInfo",currencyInfo);

        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        analyticsInfo.setGameUserID("100001");
        analyticsInfo.setGameUserName("绿子");
        analyticsInfo.setRoleLevel("100");
        analyticsInfo.setRoleVipLevel("10");
        analyticsInfo.setZoneID("1");
        analyticsInfo.setZoneName("zone-1");
        analyticsInfo.setRegistTimestamp("1563978867");
        RSDKPlatform.getInstance().loginAnalytics(analyticsInfo);
        RSDKAnalytics.getInstance().logError("0000", "101", "testLogError");
    }

    // js call native
    public void callCustomFunctionWithCallback(String data) {
        // Expects "pluginType", "funcName" and "funcParams" all present, since getString throws on
        // a missing key; the exception is only printed and JS gets no reply. funcName is final so
        // the listener can put it into the reply name, letting JS tell results of different
        // functions apart: funcName "foo" replies to "callCustomFunctionWithCallback_fooCallback".
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String pluginType = jsonObject.getString("pluginType");
            final String funcName = jsonObject.getString("funcName");
            String funcParams = jsonObject.getString("funcParams");
            RSDKPlatform.getInstance().callStringFunction(pluginType, funcName, funcParams, new RSDKCustomFunctionListener(){
                @Override
                public void onCallBack(String s) {
                    sendStringDataToJs("callCustomFunctionWithCallback_"+ funcName, s);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fire-and-forget variant: it needs the same three keys, but no result and no reply ever
     * reaches JS.
     */
    public void callFunction(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String pluginType = jsonObject.getString("pluginType");
            String funcName = jsonObject.getString("funcName");
            String funcParams = jsonObject.getString("funcParams");
            RSDKPlatform.getInstance().callFunction(pluginType, funcName, funcParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous variant: the plugin's return value is sent straight back, to a callback name
     * suffixed with funcName as in callCustomFunctionWithCallback.
     */
    public void callReturnStringFunction(String data) {
        Log.d(FUNC_TAG, "callReturnStringFunction");
        Log.d(DATA_TAG, data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String pluginType = jsonObject.getString("pluginType");
            String funcName = jsonObject.getString("funcName");
            String funcParams = jsonObject.getString("funcParams");
            String result=RSDKPlatform.getInstance().callStringFunction(pluginType, funcName, funcParams);
            sendStringDataToJs("callReturnStringFunction_"+ funcName, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the boolean to a code with an empty data string: an available ad gives
     * {"code":"0","data":""}, and no ad gives code "2".
     */
    public void checkHasAd(String adId) {
        RSDKPlatform.getInstance().checkHasAd(adId, new RSDKPlatformInterface.checkAdListener() {
            @Override
            public void onCheckEnd(boolean hasAd) {
                int result = hasAd ? 0:2;
                sendStringDataWithCodeToJs("checkHasAd", result+"", "");
            }
        });

    }

    /**
     * Delegates to the activity and sends no reply to JS.
     */
    public void dismissSplash() {
        ((EgClientActivity)mContext).dismissSplash();
    }

    /**
     * Replies with the platform API level as a decimal string, such as "29", with no code
     * envelope.
     */
    public void getAndroidAPILevel() {

        sendStringDataToJs("getAndroidAPILevel",Build.VERSION.SDK_INT+"");

    }

    /**
     * Returns without replying when no context is set, so JS then gets no callback at all.
     * Otherwise it collects five DeviceHelper values into one object and sends it as a string.
     */
    public void getDeviceInfo(){
        Log.d(FUNC_TAG, "getDeviceInfo");
        if (mContext == null) {
            return;
        }
        try {
            String operatorName = DeviceHelper.getOperatorName(mContext);
            String networkState = DeviceHelper.getNetworkState(mContext);
            String systemModel = DeviceHelper.getSystemModel();
            String deviceBrand = DeviceHelper.getDeviceBrand();
            String systemVersion = DeviceHelper.getSystemVersion();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("operatorName", operatorName);
            jsonObject.put("networkState", networkState);
            jsonObject.put("systemModel", systemModel);
            jsonObject.put("deviceBrand", deviceBrand);
            jsonObject.put("systemVersion", systemVersion);
            sendStringDataToJs("getDeviceInfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * A failure while reading package info is only printed, and the reply is still sent, possibly
     * as an empty object. versionCode is sent as text, so 12 becomes "12".
     */
    public void getPackageVersion() {
        PackageManager packageManager = mContext.getPackageManager();
        JSONObject jsonObject = new JSONObject();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            String version = packageInfo.versionCode+"";
            jsonObject.put("versionName", packageInfo.versionName);
            jsonObject.put("versionCode", version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendStringDataToJs("getPackageVersion", jsonObject.toString());
    }

    /**
     * Prefers the id saved by reciveCommonSubAppId over the platform's own: any stored value other
     * than the empty string wins. Because reciveCommonSubAppId stores "" when commonSubAppId is
     * missing, that case falls back to the platform id.
     */
    public void getSubAppId() {
        String sub_app_id = RSDKPlatform.getInstance().getSubAppId();
        String storedSubAppId = ((EgClientActivity)mContext).getData(EgClientActivity.KEY_NEW_AREA_SUB_APP_ID);
        if(!"".equals(storedSubAppId)){
            sub_app_id = storedSubAppId;
        }
        Log.d(FUNC_TAG, "getSubAppId:"+sub_app_id);
        sendStringDataToJs("getSubAppId", sub_app_id);
    }

    // js call native
    public void getVersion() {
        // Reads the RSDKClient_GAME_VERSION meta-data entry. String.valueOf on a missing entry
        // yields the text "null", and both that and a missing package end up as "1". A numeric
        // entry such as 3 is sent as "3".
        String gameVersion;
        try {
            gameVersion = String.valueOf(mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),  PackageManager.GET_META_DATA).metaData.get("RSDKClient_GAME_VERSION"));
        } catch (PackageManager.NameNotFoundException e) {
            gameVersion = "1";
            e.printStackTrace();
        }
        if ("null".equals(gameVersion)) {
            gameVersion = "1";
        }
        sendStringDataToJs("getVersion", gameVersion);
    }

    // js call native
    public void goAppExit() {
        ((EgClientActivity) mContext).goExit();
    }

    // js call native
    public void loadUrl(String data){
        // Opens the "url" field in whatever app handles ACTION_VIEW for it; a missing field parses
        // to an empty Uri rather than raising an error. Unlike openUrl, there is no store
        // fallback, and no reply is sent.
        Log.d("loadUrl", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String openUrl = jsonObject.optString("url");
            Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // js call native
    public void login(){
        Log.d(FUNC_TAG, "login");
        // When crossZoneSwitch is on, the saved cross sub app id is handed to the user plugin
        // before login starts, so it is already set when the login below runs.
        if(EgClientActivity.crossZoneSwitch){
            RSDKPlatform.getInstance().callFunction("user","reciveCommonSubAppId", getCrossSubAppId());
        }
        // Outcome codes sent to loginCallback: 2 is success with the user fields, 3 failure, 4
        // cancel, 5 and 6 account switch success and failure. Switch cancel and the three
        // anti-addiction callbacks send nothing.
        RSDKPlatform.getInstance().login("", new LoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", userInfo.getUserId());
                    jsonObject.put("userType", userInfo.getUserType());
                    jsonObject.put("prefix", userInfo.getPrefix());
                    jsonObject.put("custom_data", userInfo.getCustomData());
                    jsonObject.put("token", userInfo.getToken());
                    jsonObject.put("rsdk_sign", userInfo.getRsdkSign());
                    jsonObject.put("rsdk_login_time", userInfo.getRsdkLoginTime());
                    sendObjectDataWithCodeToJs("login", "2", jsonObject);
                } catch (JSONException e) {
                    // A JSONException here drops the success reply entirely, leaving JS with no
                    // login result.
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFail(String s) {
                sendLoginMsgToJs("3", s);
            }

            @Override
            public void onLoginCancel(String s) {
                sendLoginMsgToJs("4", s);
            }

            @Override
            public void onAccountSwitchSuccess(String s) {
                sendLoginMsgToJs("5", s);
            }

            @Override
            public void onAccountSwitchFail(String s) {
                sendLoginMsgToJs("6", s);
            }

            @Override
            public void onAccountSwitchCancel(String s) {

            }

            // Passes the plugin's code through unchanged, so JS may see codes other than 2 to 6 on
            // this same callback.
            @Override
            public void onCustomFunctionCallbak(String code, String data) {
                sendLoginMsgToJs(code, data);
            }

            @Override
            public void onAntiAddictionQueryNoAdult(String s) {

            }

            @Override
            public void onAntiAddictionQueryAdult(String s) {

            }

            @Override
            public void onAntiAddictionQueryNoCertification(String s) {

            }
        });
    }
    //js call native
    public void logout(){
        // Triggers the platform account switch; nothing is sent to JS from here.
        RSDKPlatform.getInstance().accountSwitch();
    }

    // js call native
    public void openUrl(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String openUrl = jsonObject.optString("url");
            if(openUrl.equals("")){
                openUrl = "market://details?id="+mContext.getPackageName();
            }
            Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // js call native
    public void pay(String data) {
        // optString turns every missing key into "", so the order goes to the SDK with blank
        // fields rather than failing; only malformed JSON stops it. Two keys are renamed on the
        // way: serverId becomes the zone id, and gameUserName the role user name.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String price = jsonObject.optString("price");
            String productId = jsonObject.optString("productId");
            String productName = jsonObject.optString("productName");
            String coinNum = jsonObject.optString("coinNum");
            String productCount = jsonObject.optString("productCount");
            String productType = jsonObject.optString("productType");
            String serverId = jsonObject.optString("serverId");
            String gameUserId = jsonObject.optString("gameUserId");
            String gameUserName = jsonObject.optString("gameUserName");
            String roleLevel = jsonObject.optString("roleLevel");
            String roleVipLevel = jsonObject.optString("roleVipLevel");
            String currency = jsonObject.optString("currency");
            String privateData = jsonObject.optString("privateData");
            String other = jsonObject.optString("other");

            ProductInfo info = new ProductInfo();
            info.setPrice(price);
            info.setProductId(productId);
            info.setProductName(productName);
            info.setCoinNum(coinNum);
            info.setProductCount(productCount);
            info.setProductType(productType);
            info.setZoneId(serverId);
            info.setGameUserId(gameUserId);
            info.setRoleUserName(gameUserName);
            info.setRoleLevel(roleLevel);
            info.setRoleVipLevel(roleVipLevel);
            info.setCurrency(currency);
            info.setPrivateData(privateData);
            info.setOther(other);

            // Replies on payCallback with code "0" for success, "-2" for failure and "-1" for
            // cancel, with the SDK message as string data.
            RSDKPlatform.getInstance().pay(info, new PayListener() {
                @Override
                public void onPaySuccess(String s) {

                    sendStringDataWithCodeToJs("pay", "0" ,s);
                }

                @Override
                public void onPayFail(String s) {

                    sendStringDataWithCodeToJs("pay", "-2" ,s);
                }

                @Override
                public void onPayCancel(String s) {

                    sendStringDataWithCodeToJs("pay", "-1" ,s);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the cross-zone sub app id and the game language for later reads, and sends no reply.
     * Missing keys are saved as "", which getSubAppId treats as no override.
     */
    public void reciveCommonSubAppId(String data){
        Log.d(FUNC_TAG, "reciveCommonSubAppId");
        Log.d(DATA_TAG, data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String commonSubAppId = jsonObject.optString("commonSubAppId");
            String gameLanguage = jsonObject.optString("gameLanguage");
            ((EgClientActivity)mContext).saveData(EgClientActivity.KEY_NEW_AREA_SUB_APP_ID,commonSubAppId);
            ((EgClientActivity)mContext).saveData(EgClientActivity.KEY_NEW_AREA_LANGUAGE,gameLanguage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only keys that are present and not JSON null, so absent keys leave earlier saved
     * values in place. optString stores any type as text, so true becomes "true" and 60 becomes
     * "60".
     */
    public void setGameMark(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(!jsonObject.isNull("game_mark")){
                String gameMark = jsonObject.optString("game_mark");
                ((EgClientActivity)mContext).saveData("game_mark",gameMark);
            }
            if(!jsonObject.isNull("show_fps")){
                String showFps = jsonObject.optString("show_fps");
                ((EgClientActivity)mContext).saveData("show_fps",showFps);
            }
            if(!jsonObject.isNull("disable_native_render")){
                String disableNativeRender = jsonObject.optString("disable_native_render");
                ((EgClientActivity)mContext).saveData("disable_native_render",disableNativeRender);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // js call native
    public void setPushAlias(String eventData){
        RSDKPlatform.getInstance().setAlias(eventData);
    }

    // js call native
    public void setPushTags(String eventData) {
        // Expects a JSON array of strings, so ["vip","cn"] gives two tags. Parsing stops at the
        // first error, but setTags is still called: with an empty list if the text is not an
        // array, or with the tags read before the failing element.
        ArrayList<String> list=new ArrayList<>();
        try {
            JSONArray array=new JSONArray(eventData);
            for(int i=0;i<array.length();i++){
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RSDKPlatform.getInstance().setTags(list);
    }

    // js call native
    public void share(String data) {

        try {
            // Reads "title", "desc", "link" and the lowercase "imageurl"; missing keys become
            // empty strings.
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String link = jsonObject.optString("link");
            String imageUrl = jsonObject.optString("imageurl");
            final ShareInfo info = new ShareInfo();
            info.setCaption(title);
            info.setDescription(desc);
            info.setLink(link);
            info.setPictureUrl(imageUrl);
            // The SDK share call is posted to the main thread, so this method returns before
            // sharing starts; info is final so the Runnable can capture it. Replies with code "0"
            // on success and "17" on failure.
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    RSDKPlatform.getInstance().share(info, new ShareListener() {

                        @Override
                        public void onShareSuccess(String s) {
                            sendStringDataWithCodeToJs("share", "0" ,s);
                        }

                        @Override
                        public void onShareFail(String s) {

                            sendStringDataWithCodeToJs("share", "17" ,s);
                        }
                    });
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showAd(String data) {
        Log.d("showAd",data);
        // Passes the raw data to the SDK. Success replies with code "0", while failure forwards
        // the SDK's own code and message, so JS sees whatever codes the ad plugin uses.
        RSDKPlatform.getInstance().showAd(data, new RSDKPlatformInterface.AdListener() {
            @Override
            public void onSuccess(String s) {
                sendStringDataWithCodeToJs("showAd", "0",s);
            }

            @Override
            public void onFail(String code, String msg) {
                sendStringDataWithCodeToJs("showAd",code,msg);
            }
        });

    }

    public void startPush() {
        // Success and failure both go to startPushCallback as a bare string with no code, so JS
        // can only tell them apart by the text.
        RSDKPlatform.getInstance().startPush(new PushListener() {
            @Override
            public void onPushInitSuccess(String s) {
                sendStringDataToJs("startPush",s);
            }

            @Override
            public void onPushInitFail(String s) {
                sendStringDataToJs("startPush",s);
            }
        });
    }

    public void testClientFunction() {


        // Replies with a fixed string first, then runs testFunction, whose results go only to the
        // log.
        Log.d("testClientFunction", "testClientFunction");

        sendStringDataToJs("testClientFunction", "testClientFunctionReturnData");

        testFunction();

    }

    // js call native
    public void testClientFunctionWithParam(String data) {

        // Logs the argument and replies with a fixed string regardless of its content.
        Log.d("testClient", data);
        sendStringDataToJs("testClientFunctionWithParam", "testClientFunctionWithParamReturnData");

    }

    // js call native
    public void trackEvent(String data) {

        // The request is double-encoded: eventData is a JSON string inside the outer object and is
        // parsed again below. If eventData is missing, optString gives "" and the second parse
        // throws, so nothing is tracked.
        Log.d("JsTrackData", data);

        try {
            JSONObject jsonObject = new JSONObject(data);
            String eventDataString = jsonObject.optString("eventData");
            String eventCode = jsonObject.optString("eventCode");

            JSONObject eventDataJason = new JSONObject(eventDataString);
            String gameUserId = eventDataJason.optString("gameUserId");
            String gameUserName = eventDataJason.optString("gameUserName");
            String roleLevel = eventDataJason.optString("roleLevel");
            String roleVipLevel = eventDataJason.optString("roleVipLevel");
            String serverId = eventDataJason.optString("serverId");
            String serverName = eventDataJason.optString("serverName");
            String registerTime = eventDataJason.optString("registerTime");
            String step = eventDataJason.optString("step");
            String orderId = eventDataJason.optString("orderId");
            String price = eventDataJason.optString("price");
            String productCount = eventDataJason.optString("productCount");
            String coinNum = eventDataJason.optString("coinNum");
            String productType = eventDataJason.optString("productType");
            String currency = eventDataJason.optString("currency");
            String customEventName = eventDataJason.optString("customEventName");
            String other = eventDataJason.optString("other");
            String sub_app_id = eventDataJason.optString("sub_app_id");

            // 是否使用跨服api子游戏参数
            String crossSubAppId= getCrossSubAppId();
            // A sub_app_id given in the event wins. An empty one falls back to the saved
            // cross-zone id, which is itself "" when there is no context.
            if(sub_app_id.isEmpty()){
                sub_app_id=crossSubAppId;
            }

            // eventCode picks the call: -1 loginAnalytics, -2 tutorialStepAnalytics, -3
            // registAnalytics, -4 payAnalytics, -5 updateAnalytics, -7 tutorialAnalytics, -8
            // customAnalytics. Any other code, -6 included, is ignored without error.
            if ("-1".equals(eventCode)) {
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.setGameUserID(gameUserId);
                analyticsInfo.setGameUserName(gameUserName);
                analyticsInfo.setRoleLevel(roleLevel);
                analyticsInfo.setRoleVipLevel(roleVipLevel);
                analyticsInfo.setZoneID(serverId);
                analyticsInfo.setZoneName(serverName);
                analyticsInfo.setRegistTimestamp(registerTime);
                analyticsInfo.setSubAppId(sub_app_id);
                RSDKPlatform.getInstance().loginAnalytics(analyticsInfo);

                // After login analytics, if plugin id 600008 is among the user plugins, its
                // startHome function is called; break stops the loop after the first match so it
                // runs once.
                for(String plugin:RSDKUser.getInstance().getPluginId()){
                    if("600008".equals(plugin)){
                        // 进入首页
                        RSDKUser.getInstance().callFunction("600008","startHome");
                        break;
                    }
                }
            } else if ("-2".equals(eventCode)) {
                // Tutorial step events send only the user, server, step and sub app id.
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.setGameUserID(gameUserId);
                analyticsInfo.setZoneID(serverId);
                analyticsInfo.setStep(step);
                analyticsInfo.setSubAppId(sub_app_id);
                RSDKPlatform.getInstance().tutorialStepAnalytics(analyticsInfo);
            } else if ("-3".equals(eventCode)) {
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.setGameUserID(gameUserId);
                analyticsInfo.setGameUserName(gameUserName);
                analyticsInfo.setRoleLevel(roleLevel);
                analyticsInfo.setRoleVipLevel(roleVipLevel);
                analyticsInfo.setZoneID(serverId);
                analyticsInfo.setZoneName(serverName);
                analyticsInfo.setRegistTimestamp(registerTime);
                analyticsInfo.setSubAppId(sub_app_id);
                RSDKPlatform.getInstance().registAnalytics(analyticsInfo);
            } else if ("-4".equals(eventCode)) {
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.setGameUserID(gameUserId);
                analyticsInfo.setGameUserName(gameUserName);
                analyticsInfo.setRoleLevel(roleLevel);
                analyticsInfo.setRoleVipLevel(roleVipLevel);
                analyticsInfo.setZoneID(serverId);
                analyticsInfo.setZoneName(serverName);
                analyticsInfo.setOrderID(orderId);
                // A payment event without orderId gets the current time in milliseconds as its
                // order id, so payAnalytics always receives a non-empty one.
                if (TextUtils.isEmpty(orderId)) {
                    analyticsInfo.setOrderID(String.valueOf(System.currentTimeMillis()));
                }
                analyticsInfo.setPrice(price);
                analyticsInfo.setProductCount(productCount);
                analyticsInfo.setCoinNum(coinNum);
                analyticsInfo.setProductType(productType);
                analyticsInfo.setCurrency(currency);
                analyticsInfo.setSubAppId(sub_app_id);
                RSDKPlatform.getInstance().payAnalytics(analyticsInfo);
            } else if ("-5".equals(eventCode)) {
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.setGameUserID(gameUserId);
                analyticsInfo.setGameUserName(gameUserName);
                analyticsInfo.setRoleLevel(roleLevel);
                analyticsInfo.setRoleVipLevel(roleVipLevel);
                analyticsInfo.setZoneID(serverId);
                analyticsInfo.setZoneName(serverName);
                analyticsInfo.setRegistTimestamp(registerTime);
                analyticsInfo.setSubAppId(sub_app_id);
                RSDKPlatform.getInstance().updateAnalytics(analyticsInfo);
            } else if ("-7".equals(eventCode)) {
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.setGameUserID(gameUserId);
                analyticsInfo.setZoneID(serverId);
                analyticsInfo.setSubAppId(sub_app_id);
                RSDKPlatform.getInstance().tutorialAnalytics(analyticsInfo);
            } else if ("-8".equals(eventCode)) {
                // Custom events carry only the event name, the free-form other field and the sub
                // app id; user and server fields stay unset.
                AnalyticsInfo analyticsInfo = new AnalyticsInfo();
                analyticsInfo.setCustomEventName(customEventName);
                analyticsInfo.setOther(other);
                analyticsInfo.setSubAppId(sub_app_id);
                RSDKPlatform.getInstance().customAnalytics(analyticsInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
