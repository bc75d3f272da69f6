/*
 * Callbacks grouped by flow: login and account switch each report success, failure or cancel,
 * custom functions report a code plus data, and the anti-addiction query answers adult, not adult
 * or uncertified. Only login success carries a UserInfo object, and every other callback gets
 * strings.
 */
package com.peltetra.framework.controller;

import com.peltetra.framework.controller.info.UserInfo;

/**
 * Results of login, account switch, custom user-plugin codes and the anti-addiction query.
 */
public interface LoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail(String msg);

    void onLoginCancel(String msg);

    void onAccountSwitchSuccess(String msg);

    void onAccountSwitchFail(String msg);

    void onAccountSwitchCancel(String msg);

    void onCustomFunctionCallbak(String code, String data);

    void onAntiAddictionQueryAdult(String msg);

    void onAntiAddictionQueryNoAdult(String msg);

    void onAntiAddictionQueryNoCertification(String msg);
}
