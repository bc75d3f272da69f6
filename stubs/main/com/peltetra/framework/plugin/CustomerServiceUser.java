/*
 * Stand-in for a customer-service user plugin (README, stubs/): RSDKPlatform keeps it for the chat
 * and FAQ pages, not for login. The pages are not rebuilt: each shows the role it was opened for.
 */
package com.peltetra.framework.plugin;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.peltetra.framework.GameUserInfo;
import com.peltetra.framework.InterfaceUser;
import com.peltetra.framework.java.RSDKUser;

public class CustomerServiceUser extends StandInPlugin implements InterfaceUser {

    public CustomerServiceUser(Context context) {
        super(context);
    }

    public boolean isCustomerServicePlugin() {
        return true;
    }

    public void showChatService(String role) {
        show("Chat", role);
    }

    public void showFAQs(String role) {
        show("FAQ", role);
    }

    private void show(String page, String role) {
        Log.i(TAG, page + " " + role);
        Toast.makeText(mContext, page + " " + role, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void login() {
        RSDKUser.onCallBack(5, "customer service has no login");
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void setGameUserInfo(GameUserInfo gameUserInfo) {
        Log.i(TAG, "setGameUserInfo " + gameUserInfo.gameUserID);
    }

    @Override
    public String getUserID() {
        return "";
    }

    @Override
    public String getUserIDPrefix() {
        return "";
    }

    @Override
    public String getUserIDWithPrefix() {
        return "";
    }

    @Override
    public String getLoginUserType() {
        return "";
    }
}
