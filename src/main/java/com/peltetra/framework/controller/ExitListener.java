package com.peltetra.framework.controller;

/**
 * onGameExit: the game handles the exit itself; onSdkExit: the SDK confirmed the exit.
 */
public interface ExitListener {
    void onGameExit();

    void onSdkExit();
}
