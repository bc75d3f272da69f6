/*
 * Plain holder for one user record, matching the columns of GHInfoUserDB. The guest flag is kept
 * as an int: setTourist takes a boolean, and getTourist returns 1 or 0, ready for the integer
 * column.
 */
package com.gh.sdk.dto;

/**
 * @Description: userDTO.
 */
public class GHInfoUser {
    //User ID
    private String userid;
    //Login type
    private int loginType;
    //Login session ID
    private String sessionid;
    //token
    private String token;
    //Display name
    private String showname;
    //Whether it is a guest, 1 is, 0 is not
    private int tourist;

    public int getLoginType() {
        return loginType;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getShowname() {
        return showname;
    }

    public String getToken() {
        return token;
    }

    /**
     * 0 until setTourist(true) is called, since the int field defaults to 0.
     */
    public int getTourist() {
        return tourist;
    }

    public String getUserid() {
        return userid;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTourist(boolean tourist) {
        // true becomes 1 and false becomes 0, the values GHInfoUserDB stores and compares against
        // 1 when reading.
        this.tourist = (tourist ? 1 : 0);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Includes every field, session id and token among them, in a single line.
        return "GHInfoUser{" + "userid='" + userid + '\'' + ", loginType=" + loginType + ", sessionid='" + sessionid + '\'' + ", token='" + token + '\'' + ", showname='" + showname + '\'' + ", tourist=" + tourist + '}';
    }
}
