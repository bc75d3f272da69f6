/*
 * Carries the arguments of one analytics call as a mutable bean: account and identity ids, an
 * event name with JSON properties, time and time zone, auto-track event types, a network type,
 * property names to unset, a super property name, one numeric key and value pair, and a WebView.
 * Each setter stores its argument by reference and each getter returns the stored field, with no
 * validation, so any field never set stays null. AutoTrackEventType ties each auto-track constant
 * to a string event name and maps such strings back to constants.
 */
package com.peltetra.framework.controller.info;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class ThinkingDataInfo {

    /**
     * information associate with analytics
     */
    private String accountId;

    private String identifyId;
    /**
     * analyze event information
     */
    private String eventName;

    /**
     * Held by reference, so changes made to the JSONObject after setProperties show through
     * getProperties and in toString.
     */
    private JSONObject properties;

    private Date time;

    private TimeZone timeZone;

    /**
     * Reached through getAutoTrackEventTypeList and setAutoTrackEventTypeList rather than under
     * its own name. toString leaves this field out, as it does the network type and
     * unsetProperties.
     */
    private List<AutoTrackEventType> eventTypeList;

    private ThinkingdataNetworkType thinkingdataNetworkType;

    /**
     * Three network choices. A ThinkingDataInfo whose type was never set returns null here, not
     * NETWORKTYPE_DEFAULT.
     */
    public static enum ThinkingdataNetworkType {
        NETWORKTYPE_DEFAULT,
        NETWORKTYPE_WIFI,
        NETWORKTYPE_ALL
    }

    /**
     * The array is stored and returned as is, so the caller and this object share one array
     * instance.
     */
    private String[] unsetProperties;

    private String superPropertyName;

    /**
     * propertyKey and propertyValue form a single key and number pair. propertyValue accepts any
     * Number subclass, such as Integer or Double.
     */
    private String propertyKey;
    private Number propertyValue;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public List<AutoTrackEventType> getAutoTrackEventTypeList() {
        return eventTypeList;
    }

    public void setAutoTrackEventTypeList(List<AutoTrackEventType> autoTrackEventTypeList) {
        this.eventTypeList = autoTrackEventTypeList;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public ThinkingdataNetworkType getThinkingdataNetworkType() {
        return thinkingdataNetworkType;
    }

    public void setThinkingdataNetworkType(ThinkingdataNetworkType thinkingdataNetworkType) {
        this.thinkingdataNetworkType = thinkingdataNetworkType;
    }

    public String[] getUnsetProperties() {
        return unsetProperties;
    }

    public void setUnsetProperties(String[] unsetProperties) {
        this.unsetProperties = unsetProperties;
    }

    public String getSuperPropertyName() {
        return superPropertyName;
    }

    public void setSuperPropertyName(String superPropertyName) {
        this.superPropertyName = superPropertyName;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public Number getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(Number propertyValue) {
        this.propertyValue = propertyValue;
    }

    /**
     * Part of the same bean even though it is declared after the accessors. toString includes it,
     * printing the WebView's own toString.
     */
    private WebView webView;

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public String toString() {
        // Unset fields print as "null".
        return "[" +
                "eventName:" + eventName +
                ",properties:" + properties +
                ",time:" + time +
                ",timeZone:" + timeZone +
                ",accountId:" + accountId +
                ",identifyId:" + identifyId +
                ",superPropertyName:" + superPropertyName +
                ",propertyKey:" + propertyKey +
                ",propertyValue:" + propertyValue +
                ",webView:" + webView +
                "]";
    }

    /**
     * Each constant stores the string passed to its constructor, and
     * autoTrackEventTypeFromEventName is the reverse lookup. A new constant therefore needs both a
     * constructor string and a matching case in that switch.
     */
    public static enum AutoTrackEventType {
        APP_START("ta_app_start"),
        APP_END("ta_app_end"),
        APP_CLICK("ta_app_click"),
        APP_VIEW_SCREEN("ta_app_view"),
        APP_CRASH("ta_app_crash"),
        APP_INSTALL("ta_app_install");

        AutoTrackEventType(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Package-private, so it is visible only inside com.peltetra.framework.controller.info.
         */
        String getEventName() {
            return eventName;
        }

        private final String eventName;

        /**
         * Returns null for a null or empty name, since TextUtils.isEmpty covers both, and also for
         * any string outside the six cases. Matching is exact and case-sensitive, so "ta_app_view"
         * gives APP_VIEW_SCREEN while "TA_APP_VIEW" gives null.
         */
        public static AutoTrackEventType autoTrackEventTypeFromEventName(String eventName) {
            if (TextUtils.isEmpty(eventName)) {
                return null;
            }

            switch (eventName) {
                case "ta_app_install":
                    return APP_INSTALL;
                case "ta_app_click":
                    return APP_CLICK;
                case "ta_app_view":
                    return APP_VIEW_SCREEN;
                case "ta_app_start":
                    return APP_START;
                case "ta_app_end":
                    return APP_END;
                case "ta_app_crash":
                    return APP_CRASH;
                default:
                    return null;
            }
        }
    }
}
