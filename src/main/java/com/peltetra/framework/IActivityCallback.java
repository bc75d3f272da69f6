/*
 * Hooks matching the host Activity's lifecycle, result, intent, back-key, configuration,
 * state-saving and permission events, so a component can receive each event the activity gets.
 */
package com.peltetra.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onCreate(Bundle savedInstanceState);

    void onPause();

    void onResume();

    void onWindowFocusChanged(boolean hasFocus);

    void onDestroy();

    void onStop();

    void onRestart();

    void onStart();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
