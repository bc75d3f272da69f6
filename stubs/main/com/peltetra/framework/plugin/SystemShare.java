/*
 * Stand-in for a share plugin (README, stubs/): the channel's share service is not rebuilt; it
 * hands the content to Android's own share sheet and answers 23, or 1 when there is nothing to
 * share.
 */
package com.peltetra.framework.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.peltetra.framework.InterfaceShare;
import com.peltetra.framework.java.RSDKShare;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemShare extends StandInPlugin implements InterfaceShare {

    public SystemShare(Context context) {
        super(context);
    }

    @Override
    public void share(Hashtable<String, String> params) {
        JSONObject data;
        try {
            data = new JSONObject(params.get("data"));
        } catch (JSONException e) {
            RSDKShare.onCallBack(1, "bad share data");
            return;
        }
        String text = TextUtils.join(" ", new String[]{data.optString("caption"), data.optString("description"), data.optString("link")}).trim();
        if (text.isEmpty()) {
            RSDKShare.onCallBack(1, "nothing to share");
            return;
        }
        shareText(data.optString("caption"), text);
        RSDKShare.onCallBack(23, data.toString());
    }
}
