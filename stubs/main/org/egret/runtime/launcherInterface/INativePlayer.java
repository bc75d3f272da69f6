/*
 * Stand-in for the Egret runtime's INativePlayer (README, stubs/): only the callback type that the
 * game shell registers with EgretNativeAndroid.setExternalInterface.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
