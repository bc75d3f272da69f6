/*
 * Boots a game inside the Egret native runtime and bridges it to the platform SDK. onCreate shows
 * a splash, applies render options stored in SharedPreferences "game_data", reads the manifest
 * metadata and works out the game URL. In cross-zone mode it first resolves country, language and
 * sub-app id, either from cached preferences or from an HTTP lookup. It then initializes
 * RSDKPlatform and loads the game view. JavaScript messages on "sendToNative" are routed by
 * reflection to EgNativeApi, and events flow back through sendDatatoJs. Activity lifecycle
 * callbacks are passed on to RSDKPlatform and the runtime.
 */
package com.eg.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eg.client.util.DeviceHelper;
import com.eg.client.util.HttpHelper;
import com.eg.client.util.HttpResponseCallback;
import com.peltetra.framework.controller.ExitListener;
import com.peltetra.framework.controller.InitListener;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * an simple client project for egret 2D engine
 */
public class EgClientActivity extends Activity {

    private final String TAG = "EGRET_CLIENT";
    /**
     * Set to this activity in onCreate before the first getData call. saveData, getData and toast
     * all read it, so none of them may run before that assignment.
     */
    public Context mContext;
    /**
     * Created in onCreate before the OpenGL check, so the lifecycle methods can still call pause
     * and resume on it when the game is never loaded.
     */
    private EgretNativeAndroid nativeAndroid;
    private SplashDialog mSplashDialog;

    /**
     * Built while the activity is constructed on the main thread, so every message is handled
     * there. Only message code 0 is ever used, and any message simply re-applies the immersive
     * flags.
     */
    Handler mhidesystemUiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            hideSystemUi();
        }
    };

    public final static String stateEngineStarted = "starting";
    public final static String stateEngineRunning = "running";
    public final static String errorIndexLoadFailed = "load";
    public final static String errorJSLoadFailed = "start";
    public final static String errorJSCorrupted = "stopRunning";
    public final static String appState = "state";
    public final static String appError = "error";

    /**
     * Static, so it is shared by every instance. It is overwritten from CROSS_ZONE_SWITCH metadata
     * on each onCreate.
     */
    public static Boolean crossZoneSwitch = false;
    /**
     * These keys store the resolved region in "game_data". Once all three of the first keys are
     * non-empty, later launches skip the region lookup.
     */
    public static String KEY_NEW_AREA_SUB_APP_ID = "new_area_sub_app_id";
    public static String KEY_NEW_AREA_LANGUAGE = "new_area_language";
    public static String KEY_COUNTRY_CODE = "device_country_code";
    public static String KEY_AREA = "area";
    /**
     * Filled from metadata only when crossZoneSwitch is on. The URL field gets its query string
     * appended in place before the request.
     */
    private String crossZoneGetCommonSupAppIdUrl;
    private String crossZoneDefaultCommonSubAppID;
    private String crossZoneDefaultCountryCode;

    /**
     * Copied from manifest metadata in onCreate and later passed to RSDKPlatform.init.
     */
    private String app_key, app_secret, private_key;

    /**
     * Turned on in setGameView, before the runtime is initialized on the UI thread. Until then
     * sendDatatoJs drops every event.
     */
    private Boolean gameViewLoaded = false;

    /**
     * Only logs; unrecognized state strings fall through the switch with no effect.
     */
    private void handleStateEvent(String state) {
        switch (state){
            case stateEngineStarted:
                Log.e(TAG, "stateEngineStarted");
                break;
            case stateEngineRunning:
                Log.e(TAG, "stateEngineRunning");
                break;
        }
    }

    private void handleErrorEvent(String errorType) {
        switch (errorType){
            case errorIndexLoadFailed:
                Log.e(TAG, "errorIndexLoadFailed");
                break;
            case errorJSLoadFailed:
                Log.e(TAG, "errorJSLoadFailed");
                break;
            case errorJSCorrupted:
                Log.e(TAG, "errorJSCorrupted");
                break;
        }
    }

    /**
     * 回到游戏后将全屏隐藏start
     */
    private void hideSystemUi() {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY needs KitKat. Older devices keep the default system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            // The layout flags let content extend under the bars, and the hide flags remove them.
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again on their
            // own.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    /**
     * 回到游戏后将全屏隐藏end
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Queues the immersive-mode message right away. It is handled after onCreate returns, once
        // the window's decor view exists.
        nodifyHide();
        //show splash
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.kick(true);
        mContext = this;
        nativeAndroid = new EgretNativeAndroid(this);
        // Returning here skips configuration, SDK init and URL work, so only the splash stays up.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        // FPS display is on only when the stored value is exactly "yes"; a missing key reads as ""
        // and leaves it off.
        if("yes".equals(getData("show_fps"))){
            nativeAndroid.config.showFPS = true;
        }else{
            nativeAndroid.config.showFPS = false;
        }
        nativeAndroid.config.fpsLogTime = 30;
        // Native render stays disabled unless the stored value is exactly "false".
        if("false".equals(getData("disable_native_render"))){
            nativeAndroid.config.disableNativeRender = false;
        }else{
            nativeAndroid.config.disableNativeRender = true;
        }
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        // Registers the JS bridge before any URL is loaded, so messages from the first page load
        // are not lost.
        setExternalInterfaces();
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing metadata entry into the text "null" rather than a
            // null reference.
            app_key = String.valueOf(appInfo.metaData.get("RSDKClient_APP_KEY"));
            app_secret = String.valueOf(appInfo.metaData.get("RSDKClient_APP_SECRET"));
            private_key = String.valueOf(appInfo.metaData.get("RSDKClient_PRIVATE_KEY"));
            final String defaultGameUrl = String.valueOf(appInfo.metaData.get("RSDKClient_GAME_URL"));
            // An absent GetGameUrl becomes "", which makes initGameUrl use the default URL
            // directly.
            final String getGameUrl = appInfo.metaData.get("GetGameUrl") != null ? String.valueOf(appInfo.metaData.get("GetGameUrl")) : "";
            // Bundle.getBoolean returns false when the key is absent, which selects the
            // non-cross-zone path.
            crossZoneSwitch = appInfo.metaData.getBoolean("CROSS_ZONE_SWITCH");
            if (crossZoneSwitch) {
                //cross-zone
                crossZoneGetCommonSupAppIdUrl = appInfo.metaData.getString("CrossZoneGetCommonSupAppIdUrl");
                // A missing integer reads as 0, giving the sub-app id "0".
                crossZoneDefaultCommonSubAppID = String.valueOf(appInfo.metaData.getInt("CrossZoneDefaultCommonAreaSubAppID"));
                crossZoneDefaultCountryCode = appInfo.metaData.getString("CrossZoneDefaultCommonCountryCode");
                // Only warns; execution continues even when the lookup URL is empty.
                if (TextUtils.isEmpty(crossZoneGetCommonSupAppIdUrl)) {
                    toast("metaData value CrossZoneGetCommonSupAppIdUrl is Empty");
                }

                String localCountryCode = getData(KEY_COUNTRY_CODE);
                String localAreaLanguage = getData(KEY_NEW_AREA_LANGUAGE);
                String localAreaSubAppId = getData(KEY_NEW_AREA_SUB_APP_ID);

                // The HTTP lookup happens only if any one of the three cached values is empty. For
                // example, a cached country and sub-app id with no language still triggers a new
                // request.
                if (TextUtils.isEmpty(localAreaLanguage) || TextUtils.isEmpty(localAreaSubAppId) || TextUtils.isEmpty(localCountryCode)) {
                    // Falls back to the metadata default when the device gives no country code.
                    String countryCode = DeviceHelper.getCountryCode(mContext);
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = crossZoneDefaultCountryCode;
                    }
                    final String finalCountryCode = countryCode;
                    // Adds the OS, the resolved country and a time-based v value to the lookup
                    // URL, so consecutive requests use different URLs.
                    crossZoneGetCommonSupAppIdUrl += "?os=android&countryCode=" + countryCode + "&v=" + (int) System.currentTimeMillis();

                    HttpHelper.get(crossZoneGetCommonSupAppIdUrl, new HttpResponseCallback() {
                        @Override
                        public void onRequestSuccess(String response) {
                            try {
                                JSONObject result = new JSONObject(response);
                                final String area = result.optString("area");
                                final String areaSubAppID = result.optString("common_subappid");
                                String gameLanguage = DeviceHelper.getLanguage();
                                // Caches the lookup result so the next launch takes the else
                                // branch below and skips the request. The country saved is the one
                                // sent, not one returned by the server.
                                saveData(KEY_COUNTRY_CODE, finalCountryCode);
                                saveData(KEY_NEW_AREA_LANGUAGE, gameLanguage);
                                saveData(KEY_NEW_AREA_SUB_APP_ID, areaSubAppID);
                                saveData(KEY_AREA, area);
                                // For example, country "US", language "en", sub-app id "12" and
                                // area "na" give
                                // "os=android&countryCode=US&gameLanguage=en&gameArea=12&area=na&isFirstLogin=true".
                                String serverGetUrlParamater = "os=android&countryCode=" + finalCountryCode + "&gameLanguage=" + gameLanguage + "&gameArea=" + areaSubAppID + "&area=" + area + "&isFirstLogin=true";
                                initGameUrl(getGameUrl, defaultGameUrl, serverGetUrlParamater);
                            }catch (JSONException e){
                                // A body that is not valid JSON is shown to the user and then
                                // handled exactly like a network failure.
                                toast(response);
                                onRequestFail(e.getMessage());
                            }
                        }

                        @Override
                        public void onRequestFail(String e) {
                            Log.e(TAG, e);
                            // The failure path caches nothing, builds the parameters from the
                            // metadata defaults and sends an empty area.
                            String serverGetUrlParamater = "os=android&countryCode=" + crossZoneDefaultCountryCode + "&gameLanguage=" + DeviceHelper.getLanguage() + "&gameArea=" + crossZoneDefaultCommonSubAppID + "&area=&isFirstLogin=true";
                            initGameUrl(getGameUrl, defaultGameUrl, serverGetUrlParamater);
                        }
                    });
                } else {
                    // The cached path reads the area separately, so a missing area is sent as an
                    // empty value.
                    String serverGetUrlParamater = "os=android&countryCode=" + localCountryCode + "&gameLanguage=" + localAreaLanguage + "&gameArea=" + localAreaSubAppId + "&area=" + getData(KEY_AREA) + "&isFirstLogin=true";
                    initGameUrl(getGameUrl, defaultGameUrl, serverGetUrlParamater);
                }
            } else {
                //not-cross-zone
                initGameUrl(getGameUrl, defaultGameUrl, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, nothing else runs, so the SDK is never initialized and
            // no game URL is loaded.
            e.printStackTrace();
        }
    }

    /**
     * GET统一游戏内容地址前置接口url
     * @param getGameUrl
     * @param defaultGameUrl
     * @param serverGetUrlParamater
     */
    private void initGameUrl(String getGameUrl, final String defaultGameUrl, final String serverGetUrlParamater ) {
        // A non-empty parameter string gets a leading "&", so "os=android&..." becomes
        // "&os=android&...". An empty one adds nothing.
        String append = TextUtils.isEmpty(serverGetUrlParamater)?"":"&" + serverGetUrlParamater;
        if (TextUtils.isEmpty(getGameUrl)) {
            initSDKAndLoadGame(defaultGameUrl + append);
        } else {
            // Reassigns the local parameter only. The request carries the package name and version
            // name so the server can choose a URL for this build.
            getGameUrl += "?os=android&bundleIdentifier=" + getPackageName() + "&version=" + getVersionName(mContext);
            HttpHelper.get(getGameUrl, new HttpResponseCallback() {
                @Override
                public void onRequestSuccess(String response) {
                    Log.d("EGRET_CLIENT", response);
                    // The trimmed body is used as the game URL only if it is an http or https URL
                    // with a host. Any other body, such as an error text, falls back to
                    // defaultGameUrl.
                    String candidate = response == null ? "" : response.trim();
                    String url = isWebUrl(candidate) ? candidate : defaultGameUrl;
                    initSDKAndLoadGame(url + append);
                }

                @Override
                public void onRequestFail(String e) {
                    Log.d("EGRET_CLIENT", e);
                    initSDKAndLoadGame(defaultGameUrl + append);
                }
            });
        }
    }

    private static boolean isWebUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Uri uri = Uri.parse(value);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * HTTP callbacks may arrive off the main thread, so SDK init is posted to the UI thread. The
     * game view is set only from the init success callback.
     */
    private void initSDKAndLoadGame(final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RSDKPlatform.getInstance().init(EgClientActivity.this, app_key, app_secret, private_key, new InitListener() {
                    @Override
                    public void onInitSuccess(String result) {
                        Log.d(TAG, "InitSuccess");
                        setGameView(url);
                    }

                    @Override
                    public void onInitFail(String message) {
                        Log.e("TAG", "InitFail:" + message);
                    }
                });
            }
        });
    }

    /**
     * Active only when "game_mark" is stored as "test". Any exception leaves the URL unchanged.
     */
    private String isTestUrl(String url) {
        if ("test".equals(getData("game_mark"))) {
            Log.d(TAG, "TEST-URL MODE");
            try {
                // For ".../abc_v1/index.html", the last path segment is "abc_v1" and its prefix
                // before "_" is "abc". Every "abc_" in the URL then becomes "abc_test", giving
                // ".../abc_testv1/index.html".
                String urlEnd = url.split("/index.html")[0];
                String[] urls =urlEnd.split("/");
                String game = urls[urls.length - 1].split("_")[0];
                game = game + "_";
                url = url.replace(game, (game + "test"));
                Log.d(TAG, "TEST-URL:" + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Removing any pending message first leaves at most one hide request queued.
     */
    private void nodifyHide(){
        mhidesystemUiHandler.removeMessages(0);
        mhidesystemUiHandler.sendEmptyMessage(0);
    }

    private void setGameView(final String url) {
        String newUrl = url;
        // Adds a seconds timestamp as "&v=..." unless the URL already carries a v parameter after
        // "&" or "?".
        if (!newUrl.contains("&v=") && !newUrl.contains("?v=")) {
            newUrl += "&v=" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        }
        gameViewLoaded = true;
        newUrl = isTestUrl(newUrl);

        final String finalNewUrl = newUrl;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // initialize and setContentView must run on the UI thread. The root layout
                // replaces the splash content only after initialization succeeds.
                if (!nativeAndroid.initialize(finalNewUrl)) {
                    Toast.makeText(EgClientActivity.this, "Initialize native failed.", Toast.LENGTH_LONG).show();
                    return;
                }
                setContentView(nativeAndroid.getRootFrameLayout());
            }
        });
    }

    /**
     * A no-op until setGameView has run, so lifecycle events before the game loads, such as the
     * first onResume, are dropped.
     */
    private void sendDatatoJs(String eventName, String data) {
        if (gameViewLoaded) {
            nativeAndroid.callExternalInterface(eventName, data);
        }
    }

    private void setExternalInterfaces() {
        // Expects JSON such as {"func":"name","data":"..."}. A missing "func" throws
        // JSONException, and every exception is only logged, so nothing is sent back to JS.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Native get message: " + message);
                try {
                    JSONObject msg = new JSONObject(message);
                    String action = msg.getString("func");
                    // "callReturnStringFunction_x" is cut to "callReturnStringFunction", so all
                    // such calls go to one method.
                    if (action.startsWith("callReturnStringFunction_")) {
                        String[] temp = action.split("_");
                        action = temp[0];
                    }
                    String data = msg.optString("data");

                    Class apiClass = Class.forName("com.eg.client.EgNativeApi");
                    if ("getAllClientFunctions".equals(action)) {
                        // getMethods returns every public method, including those inherited from
                        // Object, joined with commas and no trailing comma.
                        Method[] allMethods = apiClass.getMethods();
                        StringBuilder all = new StringBuilder();
                        for (int j = 0; j < allMethods.length; j++) {
                            if (j == allMethods.length - 1) {
                                all.append(allMethods[j].getName());
                            } else {
                                all.append(allMethods[j].getName());
                                all.append(",");
                            }
                        }
                        sendDatatoJs("getAllClientFunctionsCallback", all.toString());
                    } else {
                        // optString gives "" for a missing or empty "data", which selects the
                        // no-argument overload. Otherwise a single String parameter is looked up.
                        if ("".equals(data)) {
                            Method method = apiClass.getMethod(action);
                            method.invoke(EgNativeApi.getInstance(EgClientActivity.this, nativeAndroid));
                        } else {
                            Method method = apiClass.getMethod(action, String.class);
                            method.invoke(EgNativeApi.getInstance(EgClientActivity.this, nativeAndroid), data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        });
        // The raw message is logged even when parsing fails.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject msg = new JSONObject(message);
                    String stateType = msg.getString(appState);
                    handleStateEvent(stateType);
                } catch (JSONException e) {
                    Log.e(TAG, " onState message failed to analyze");
                }
                Log.e(TAG, "Native get onState message: " + message);
            }
        });
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject msg = new JSONObject(message);
                    String errorType = msg.getString(appError);
                    handleErrorEvent(errorType);
                } catch (JSONException e) {
                    Log.e(TAG, "onError message failed to analyze");
                    // Returning here means the raw message is logged only when it parses.
                    return;
                }
                Log.e(TAG, "Native get onError message: " + message);
            }
        });
    }

    /**
     * Called with no splash, or one already hidden, it does nothing.
     */
    public void dismissSplash(){
        if(mSplashDialog !=null&&mSplashDialog.isShowing()){
            mSplashDialog.kick(false);
        }
    }

    /**
     * The SDK picks the outcome: onGameExit shows its exit view and keeps running, while onSdkExit
     * shuts down.
     */
    public void goExit(){
        RSDKPlatform.getInstance().exit(new ExitListener() {
            @Override
            public void onGameExit() {
                RSDKPlatform.getInstance().showExitView();
            }

            @Override
            public void onSdkExit() {
                // The runtime is stopped before the task is moved back and the process killed,
                // because nothing after killProcess is sure to run.
                nativeAndroid.exitGame();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
    }

    /**
     * Posts to the UI thread, so it can be called from HTTP callbacks.
     */
    public void toast(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        RSDKPlatform.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        // "1" marks foreground and "0" background. They reach JS only after the game view is
        // loaded.
        sendDatatoJs("appForegroundStatusChangeCallback", "1");
        RSDKPlatform.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        sendDatatoJs("appForegroundStatusChangeCallback", "0");
        RSDKPlatform.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RSDKPlatform.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RSDKPlatform.getInstance().onDestory();
        if(mSplashDialog !=null&&mSplashDialog.isShowing()){
            mSplashDialog.kick(false);
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity. The game decides what
        // to do, and nothing happens before it loads.
        sendDatatoJs("appOnBackPressedCallback", "1");
    }

    protected void onRestart() {
        super.onRestart();
        RSDKPlatform.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        RSDKPlatform.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RSDKPlatform.getInstance().onWindowFocusChanged(hasFocus);
        // Re-hides the bars when focus returns. On focus loss, any pending hide is cancelled so it
        // cannot run while a dialog or other window is on top.
        if(hasFocus){
            nodifyHide();
        }else{
            mhidesystemUiHandler.removeMessages(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        RSDKPlatform.getInstance().onNewIntent(intent);
    }

    /************************** get device app version save data start ************************/
    public String getVersionName(Context context){
        // Returns "0" if the package lookup throws. The result goes into the version parameter of
        // the game URL request.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public void saveData(String key,String value){
        SharedPreferences sp = mContext.getSharedPreferences("game_data",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key,value);
        // commit writes synchronously, so the value can be read back right after saveData returns.
        editor.commit();
    }

    public String getData(String key){
        SharedPreferences sp = mContext.getSharedPreferences("game_data",Context.MODE_PRIVATE);
        // A missing key reads as "", which is what every caller tests for with TextUtils.isEmpty
        // or string equality.
        return sp.getString(key,"");
    }
    /************************** get device app version save data end ************************/
}
