/*
 * Receives a friends-info lookup's result: the info text on success, otherwise a message.
 */
package com.peltetra.framework.controller;

public interface GetFriendsInfoListener {
    void onGetFriendsInfoSuccess(String info);

    void onGetFriendsInfoFail(String msg);
}
