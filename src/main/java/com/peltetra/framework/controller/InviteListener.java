/*
 * Receives an invite's outcome, and each side carries a message string.
 */
package com.peltetra.framework.controller;

public interface InviteListener {
    void onInviteSuccess(String msg);

    void onInviteFail(String msg);
}
