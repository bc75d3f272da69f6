/*
 * Stand-in for a sign-in plugin (README, stubs/): it reports init success and logs in as this
 * device's guest. It also stands in for the ad network, the exit page, the floating toolbar and the
 * account functions that RSDKPlatform calls on the login plugin.
 */
package com.peltetra.framework.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.peltetra.Util.MD5Util;
import com.peltetra.framework.GameUserInfo;
import com.peltetra.framework.InterfaceUser;
import com.peltetra.framework.LoginCallbackDataInfo;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.java.RSDKAds;
import com.peltetra.framework.java.RSDKUser;
import com.peltetra.framework.java.ToolBarPlaceEnum;

import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login keeps a random pid in the "guest_user" preferences, and later logins reuse it, so the
 * guest id stays the same across logins and restarts. Login signs the data with the MD5 of prefix,
 * pid and login time in seconds. It also carries the sub app id last given to
 * reciveCommonSubAppId, so only logins after that call include it. mLoginData is set by login and
 * cleared by logout, and it decides what isLogined, bindAccount and getLoginInfo answer.
 */
public class GuestUser extends StandInPlugin implements InterfaceUser {
    private static final String PREFIX = "guest_";
    private static final String USER_TYPE_GUEST = "0";

    private String mPid = "";
    private String mSubAppId = "";
    private JSONObject mLoginData;

    public GuestUser(Context context) {
        super(context);
        RSDKUser.onCallBack(0, "init success");
    }

    @Override
    public void login() {
        SharedPreferences sp = mContext.getSharedPreferences("guest_user", Context.MODE_PRIVATE);
        mPid = sp.getString("pid", "");
        if (mPid.isEmpty()) {
            mPid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("pid", mPid).commit();
        }
        String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject data = new JSONObject();
        try {
            data.put("pid", mPid);
            data.put("pid_prefix", PREFIX);
            data.put("nickname", "Guest");
            data.put("user_type", USER_TYPE_GUEST);
            data.put("custom_data", UserWrapper.getCustomData());
            data.put("sub_app_id", mSubAppId);
            data.put("rsdk_login_time", loginTime);
            data.put("rsdk_sign", MD5Util.md5(PREFIX + mPid + loginTime));
        } catch (JSONException e) {
            RSDKUser.onCallBack(5, e.getMessage());
            return;
        }
        LoginCallbackDataInfo info = LoginCallbackDataInfo.formatData(data);
        mLoginData = data;
        RSDKUser.onCallBack(2, info.toString());
    }

    @Override
    public boolean isLogined() {
        return mLoginData != null;
    }

    @Override
    public String getUserID() {
        return mPid;
    }

    @Override
    public String getUserIDPrefix() {
        return PREFIX;
    }

    @Override
    public String getUserIDWithPrefix() {
        return PREFIX + mPid;
    }

    @Override
    public String getLoginUserType() {
        return USER_TYPE_GUEST;
    }

    @Override
    public void setGameUserInfo(GameUserInfo info) {
        Log.i(TAG, "setGameUserInfo role " + info.gameUserID + " " + info.gameUserName + " zone " + info.zoneID
                + " level " + info.level + " " + info.extData);
    }

    public void logout() {
        if (mLoginData == null) {
            RSDKUser.onCallBack(8, "not logged in");
            return;
        }
        mLoginData = null;
        RSDKUser.onCallBack(7, "logout success");
    }

    /**
     * The channel's exit page: quitting answers code 12.
     */
    public void exit() {
        new AlertDialog.Builder(mContext)
                .setTitle("Guest")
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RSDKUser.onCallBack(12, "exit");
                    }
                })
                .setNegativeButton("Stay", null)
                .show();
    }

    public void startHome() {
        Log.i(TAG, "startHome " + getUserIDWithPrefix());
    }

    public void bindAccount(String data) {
        if (mLoginData == null) {
            RSDKUser.onCallBack(32, "not logged in");
        } else {
            RSDKUser.onCallBack(22, mLoginData.toString());
        }
    }

    public void showToolBar(String place) {
        Log.i(TAG, "showToolBar " + ToolBarPlaceEnum.from(Integer.parseInt(place)));
    }

    public void hideToolBar() {
        Log.i(TAG, "hideToolBar");
    }

    /**
     * A guest has no real-name certification.
     */
    public void antiAddictionQuery() {
        RSDKUser.onCallBack(35, "guest account is not certified");
    }

    /**
     * The currency of the device's region.
     */
    public String customAction() {
        return "{\"currency\":\"" + Currency.getInstance(Locale.getDefault()).getCurrencyCode() + "\"}";
    }

    public void reciveCommonSubAppId(String subAppId) {
        Log.i(TAG, "reciveCommonSubAppId " + subAppId);
        mSubAppId = subAppId;
    }

    /**
     * Answers on RSDKUser.onCustomFunctionCallBack with the last login's data.
     */
    public void getLoginInfo() {
        RSDKUser.onCustomFunctionCallBack(getPluginId() + "getLoginInfo", mLoginData == null ? "" : mLoginData.toString());
    }

    /**
     * Any ad with an id can be shown.
     */
    public String checkHasAd(JSONObject data) {
        return String.valueOf(!TextUtils.isEmpty(data.optString("adId")));
    }

    public void showAd(String data) {
        RSDKAds.onCallBack(0, "ad shown: " + data);
    }
}
