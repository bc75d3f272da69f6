/*
 * Receives a payment's outcome as success, failure or cancel, each with a message.
 */
package com.peltetra.framework.controller;

public interface PayListener {
    void onPaySuccess(String msg);

    void onPayFail(String msg);

    void onPayCancel(String msg);
}
