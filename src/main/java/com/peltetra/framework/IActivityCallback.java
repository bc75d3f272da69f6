/*
 * Hooks matching the host Activity's lifecycle, result, intent, back-key, configuration,
 * state-saving and permission events, so a component can receive each event the activity gets.
 */
package com.peltetra.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityCallback {

    void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

    void onNewIntent(Intent paramIntent);

    void onCreate(Bundle paramBundle);

    void onPause();

    void onResume();

    void onWindowFocusChanged(boolean hasFocus);

    void onDestroy();

    void onStop();

    void onRestart();

    void onStart();

    void onBackPressed();

    void onConfigurationChanged(Configuration paramConfiguration);

    void onSaveInstanceState(Bundle paramBundle);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
