package com.peltetra.framework;

/**
 * Contract for a login plugin: starting login, reporting login state and function support, and
 * exposing the user id with or without its prefix and the login user type. PluginType is 5.
 */
public abstract interface InterfaceUser {
    public static int PluginType = 5;

    public abstract void setDebugMode(boolean debug);

    /**
     * Takes the game-side player data held in GameUserInfo.
     */
    public abstract void setGameUserInfo(GameUserInfo gameUserInfo);

    public abstract String getUserID();

    public abstract String getUserIDPrefix();

    public abstract void login();

    public abstract String getLoginUserType();

    public abstract String getUserIDWithPrefix();

    public abstract String getPluginVersion();

    public abstract String getSDKVersion();

    public abstract boolean isSupportFunction(String functionName);

    public abstract boolean isLogined();

    public abstract String getPluginId();
}
