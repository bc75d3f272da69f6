/*
 * Holds a login result parsed from server JSON. formatData copies known keys into the public
 * string fields and keeps the whole JSON text for toString. It also attaches UserWrapper's ext
 * info and, as a side effect, stores the pid prefix in the RSDKPlatform singleton.
 */
package com.peltetra.framework;

import com.peltetra.framework.controller.impl.RSDKPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallbackDataInfo {
    /**
     * Fields start as "", and optString also gives "" for missing keys, so an absent key leaves
     * its field empty.
     */
    public String pid = "";
    public String pid_prefix = "";
    public String nickname = "";
    public String token = "";
    public String token_expire = "";
    public String token_refresh = "";
    public String server_ext_param = "";
    public String source = "";
    public String user_type = "";
    public String rsdk_sign = "";
    public String rsdk_login_time = "";
    public String custom_data = "";
    public String ext_info = "";

    /**
     * Only formatData sets this, so toString returns null on an instance made with the plain
     * constructor.
     */
    private String _strData;

    @Override
    public String toString() {
        return _strData;
    }
    public static LoginCallbackDataInfo formatData(JSONObject dataJson){
        LoginCallbackDataInfo info = new LoginCallbackDataInfo();

        //增加扩展内容，方便在取参数时直接读取扩展内容
        if (!UserWrapper.getExtInfo().isEmpty()){
            try {
                dataJson.put("ext_info", UserWrapper.getExtInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        info._strData = dataJson.toString();
        info.pid = dataJson.optString("pid");
        info.pid_prefix = dataJson.optString("pid_prefix");

        info.nickname = dataJson.optString("nickname");
        info.token = dataJson.optString("token");
        info.token_expire = dataJson.optString("token_expire");
        info.token_refresh = dataJson.optString("token_refresh");
        info.server_ext_param = dataJson.optString("server_ext_param");
        info.source = dataJson.optString("source");
        info.user_type = dataJson.optString("user_type");
        info.custom_data = dataJson.optString("custom_data");
        info.rsdk_sign = dataJson.optString("rsdk_sign");
        info.rsdk_login_time = dataJson.optString("rsdk_login_time");
        // Read from UserWrapper, not from the JSON: if getExtInfo is empty, this field is empty
        // even when dataJson carries its own "ext_info" key.
        info.ext_info = UserWrapper.getExtInfo();

        // Every parse overwrites the platform-wide prefix, even with "" when the reply lacks
        // pid_prefix.
        RSDKPlatform.getInstance().setmPidPre(info.pid_prefix);
        return info;
    }
}
