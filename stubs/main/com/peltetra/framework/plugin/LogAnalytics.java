/*
 * Stand-in for an analytics plugin (README, stubs/): the analytics service is not rebuilt. Every
 * event and ThinkingData call is written to the log under this class's name; the distinct id,
 * account and super properties are kept so that the getters answer.
 */
package com.peltetra.framework.plugin;

import android.content.Context;
import android.util.Log;

import com.peltetra.framework.InterfaceAnalytics;
import com.peltetra.framework.controller.info.ThinkingDataInfo;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LogAnalytics extends StandInPlugin implements InterfaceAnalytics {
    /**
     * The distinct id is a new random UUID for each instance and is kept only in memory, so it
     * changes with every launch; ThinkingData's own SDK instead keeps its distinct id on the
     * device across launches.
     */
    private String mDistinctId = UUID.randomUUID().toString();
    private String mAccountId = "";
    private JSONObject mSuperProperties = new JSONObject();

    public LogAnalytics(Context context) {
        super(context);
    }

    private void log(String call, Object data) {
        Log.i(TAG, call + " " + data);
    }

    private void log(String call, ThinkingDataInfo info) {
        log(call, "event=" + info.getEventName() + " properties=" + info.getProperties() + " account=" + mAccountId
                + " distinct=" + mDistinctId);
    }

    @Override
    public void logEvent(String eventId, Hashtable<String, String> params) {
        log("logEvent " + eventId, new JSONObject(params));
    }

    @Override
    public void logEvent(String eventId) {
        log("logEvent", eventId);
    }

    @Override
    public void logError(String errorId, String message) {
        log("logError " + errorId, message);
    }

    @Override
    public void setSessionContinueMillis(int millis) {
        log("setSessionContinueMillis", millis);
    }

    @Override
    public void startSession() {
        log("startSession", mDistinctId);
    }

    @Override
    public void stopSession() {
        log("stopSession", mDistinctId);
    }

    @Override
    public void logTimedEventBegin(String eventId) {
        log("logTimedEventBegin", eventId);
    }

    @Override
    public void logTimedEventEnd(String eventId) {
        log("logTimedEventEnd", eventId);
    }

    @Override
    public void setCaptureUncaughtException(boolean enabled) {
        log("setCaptureUncaughtException", enabled);
    }

    // ThinkingData calls (RSDKPlatform)

    public void track(JSONObject properties) {
        log("track", properties);
    }

    public void track(ThinkingDataInfo info) {
        log("track", info);
    }

    public void timeEvent(ThinkingDataInfo info) {
        log("timeEvent", info);
    }

    public void setJsBridge(ThinkingDataInfo info) {
        log("setJsBridge", info.getWebView());
    }

    /**
     * The merged properties are only stored here so that getSuperProperties can answer them; the
     * track methods log each event without them, whereas ThinkingData adds the super properties to
     * every event tracked after they are set.
     */
    public void setSuperProperties(ThinkingDataInfo info) throws JSONException {
        for (Iterator<String> keys = info.getProperties().keys(); keys.hasNext(); ) {
            String key = keys.next();
            mSuperProperties.put(key, info.getProperties().get(key));
        }
        log("setSuperProperties", mSuperProperties);
    }

    public void unsetSuperProperty(ThinkingDataInfo info) {
        mSuperProperties.remove(info.getSuperPropertyName());
        log("unsetSuperProperty", mSuperProperties);
    }

    public void clearSuperProperties() {
        mSuperProperties = new JSONObject();
        log("clearSuperProperties", mSuperProperties);
    }

    public String getSuperProperties() {
        return mSuperProperties.toString();
    }

    public String getDistinctId() {
        return mDistinctId;
    }

    public void identify(ThinkingDataInfo info) {
        mDistinctId = info.getIdentifyId();
        log("identify", info);
    }

    public void login(ThinkingDataInfo info) {
        mAccountId = info.getAccountId();
        log("login", info);
    }

    public void logout() {
        mAccountId = "";
        log("logout", mDistinctId);
    }

    public void user_set(ThinkingDataInfo info) {
        log("user_set", info);
    }

    public void user_setOnce(ThinkingDataInfo info) {
        log("user_setOnce", info);
    }

    public void user_unset(ThinkingDataInfo info) {
        log("user_unset", Arrays.toString(info.getUnsetProperties()));
    }

    public void user_add(ThinkingDataInfo info) {
        log("user_add", info.getPropertyKey() + "=" + info.getPropertyValue() + " " + info.getProperties());
    }

    public void user_delete() {
        log("user_delete", mDistinctId);
    }

    public void enableAutoTrack(ThinkingDataInfo info) {
        log("enableAutoTrack", info.getAutoTrackEventTypeList());
    }

    public void setNetworkType(ThinkingDataInfo info) {
        log("setNetworkType", info.getThinkingdataNetworkType());
    }
}
