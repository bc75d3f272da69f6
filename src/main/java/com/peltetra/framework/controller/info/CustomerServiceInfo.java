/*
 * Mutable holder of four role strings with no checks or defaults, so an unset field reads as null.
 */
package com.peltetra.framework.controller.info;

/**
 * The role that opens the customer-service chat or FAQ page.
 */
public class CustomerServiceInfo {
    private String gameUserId;
    private String gameUserName;
    private String zoneId;
    private String level;

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as null. For example, with only zoneId "7"
        // set the result is [gameUserId:null,gameUserName:null,zoneId:7,level:null].
        return "[gameUserId:" + gameUserId + ",gameUserName:" + gameUserName + ",zoneId:" + zoneId + ",level:" + level + "]";
    }
}
