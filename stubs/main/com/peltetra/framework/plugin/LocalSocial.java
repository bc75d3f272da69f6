/*
 * Stand-in for a social plugin (README, stubs/): the social network is not rebuilt. The player is
 * this device, with no friends; invites go out through Android's share sheet. Answers: 24 invite,
 * 29 my info, 26 friends.
 */
package com.peltetra.framework.plugin;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.peltetra.framework.InterfaceSocial;
import com.peltetra.framework.java.RSDKSocial;

import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalSocial extends StandInPlugin implements InterfaceSocial {

    public LocalSocial(Context context) {
        super(context);
    }

    @Override
    public String inviteFriend(Map<String, String> params) {
        String message;
        try {
            message = new JSONObject(params.get("data")).optString("message");
        } catch (JSONException e) {
            message = "";
        }
        shareText(message, message);
        String result = params.get("data");
        RSDKSocial.onCallBack(24, result);
        return result;
    }

    @Override
    public Vector<Map<String, String>> getFriends(Map<String, String> params) {
        return new Vector<Map<String, String>>();
    }

    /**
     * The requested fields ("fields": "id,picture,name") of this device's player.
     */
    public void getMyInfo(String request) throws JSONException {
        JSONObject query = new JSONObject(request);
        JSONObject me = new JSONObject();
        for (String field : query.optString("fields").split(",")) {
            if ("id".equals(field)) {
                me.put(field, Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            } else if ("name".equals(field)) {
                me.put(field, Build.MODEL);
            } else if ("picture".equals(field)) {
                me.put(field, query.optString("defaultIcon"));
            }
        }
        RSDKSocial.onCallBack(29, me.toString());
    }

    public void getFriendsInfo(String request) {
        RSDKSocial.onCallBack(26, new JSONArray(getFriends(null)).toString());
    }
}
