/*
 * Mutable holder of seven strings describing the player's role. Setters store values as given and
 * getters return them, with no checks, defaults or conversion, so a field left unset reads as
 * null, and the caller must fill every field the receiving plugin needs.
 */
package com.peltetra.framework.controller.info;

/**
 * The game's role data, handed to the login plugin by RSDKPlatform.setGameUserInfo.
 */
public class GameUserInfo {
    private String gameUserId;
    private String gameUserName;
    /**
     * Its accessors spell ID in capitals while gameUserId's spell Id, so mind the case when
     * calling them.
     */
    private String zoneID;
    private String zoneName;
    private String eventType;
    private String level;
    /**
     * Kept as a String like every field here, so a numeric time must be turned into text by the
     * caller.
     */
    private String createTime;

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

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
