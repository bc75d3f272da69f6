/*
 * Receives a binding attempt's outcome: success or failure with a message, or cancel.
 */
package com.peltetra.framework.controller;

public interface BindAccountListener {
    void onBindSuccess(String msg);

    void onBindcancel();

    void onBindFail(String msg);
}
