package com.peltetra.framework.controller.info;

/**
 * The logged-in user handed to LoginListener.onLoginSuccess. userId is the prefixed platform id and
 * token the md5 of the bare pid; the Facebook id, bare pid, third-party id and ext info are not kept,
 * as nothing reads them.
 */
public class UserInfo {
    private final String userId;
    private final String userType;
    private final String prefix;
    private final String customData;
    private final String token;
    private final String rsdkSign;
    private final String rsdkLoginTime;

    /**
     * The platform's bind list, a JSON array text.
     */
    public String bindList;

    public UserInfo(String userId, String userType, String facebookUserId, String prefix, String pid,
                    String thirdUserId, String customData, String token, String rsdkSign,
                    String rsdkLoginTime, String extInfo) {
        this.userId = userId;
        this.userType = userType;
        this.prefix = prefix;
        this.customData = customData;
        this.token = token;
        this.rsdkSign = rsdkSign;
        this.rsdkLoginTime = rsdkLoginTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getCustomData() {
        return customData;
    }

    public String getToken() {
        return token;
    }

    public String getRsdkSign() {
        return rsdkSign;
    }

    public String getRsdkLoginTime() {
        return rsdkLoginTime;
    }
}
