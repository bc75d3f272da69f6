/*
 * Receives the current user's info text on success, or a failure message.
 */
package com.peltetra.framework.controller;

public interface GetMyInfoListener {
    void onGetMyInfoSuccess(String info);

    void onGetMyInfoFail(String msg);
}
