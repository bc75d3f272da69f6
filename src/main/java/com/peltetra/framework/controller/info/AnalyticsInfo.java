/*
 * Plain mutable holder of seventeen string fields that the game fills before an RSDKPlatform
 * analytics call such as onlineAnalytics or tutorialAnalytics. Each setter stores its value as
 * given and each getter returns it, with no checks, defaults or conversion, so an unset field
 * reads as null. Each event kind reads only the fields it needs, and any format rules are enforced
 * outside this class.
 */
package com.peltetra.framework.controller.info;

/**
 * Game data for one analytics event (login, register, pay, update, tutorial, custom).
 */
public class AnalyticsInfo {
    private String gameUserID;
    private String gameUserName;
    private String roleLevel;
    private String roleVipLevel;
    /**
     * RSDKPlatform.onlineAnalytics requires this to be all digits: AnalyticsTest expects "s1" to
     * be refused with no heartbeat event and "1001" to go through.
     */
    private String zoneID;
    private String zoneName;
    private String registTimestamp;
    private String orderID;
    /**
     * Numeric values such as price "6" or coinNum "60" stay Strings here, so nothing in this class
     * rejects a non-numeric value.
     */
    private String price;
    private String coinNum;
    private String productCount;
    private String productType;
    private String currency;
    private String other;
    /**
     * AnalyticsTest expects tutorialStepAnalytics to send no tutorial_step event for a non-numeric
     * step such as "one". A tracked step "4" is logged as "step":"4".
     */
    private String step;
    /**
     * Appears in the logged event under the key custom_event_name.
     */
    private String customEventName;
    /**
     * AnalyticsTest expects events tracked without a sub app id to log it as an empty string, or
     * as the common id once reciveCommonSubAppId has supplied one.
     */
    private String subAppId;

    public String getGameUserID() {
        return gameUserID;
    }

    public void setGameUserID(String gameUserID) {
        this.gameUserID = gameUserID;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getZoneID() {
        return zoneID;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRegistTimestamp() {
        return registTimestamp;
    }

    public void setRegistTimestamp(String registTimestamp) {
        this.registTimestamp = registTimestamp;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCustomEventName() {
        return customEventName;
    }

    public void setCustomEventName(String customEventName) {
        this.customEventName = customEventName;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }
}
