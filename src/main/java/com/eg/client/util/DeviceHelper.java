/*
 * Static lookups of device facts: the country from the telephony service, the language from the
 * default locale, the carrier name, the kind of active network, and model, brand and OS release
 * from Build. Each call reads the current value and nothing is kept between calls.
 */
package com.eg.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device facts for the game: country, language, carrier, network and build.
 */
public class DeviceHelper {

    /**
     * The SIM's country, else the network's, upper case; "" when neither is known.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = tm.getNetworkCountryIso();
        }
        // An empty SIM country falls back to the network's. Upper-casing with Locale.US keeps the
        // result independent of the device locale, so "us" always becomes "US".
        return country.toUpperCase(Locale.US);
    }

    public static String getLanguage() {
        // The default locale's language code, such as "en", read on each call, so it follows a
        // change of device locale.
        return Locale.getDefault().getLanguage();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /**
     * "wifi", "mobile", "none", or the lower-case type name of another connected network.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and an active one that is not yet connected both count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other connected type is lower-cased with Locale.US, so a type name of "ETHERNET"
        // gives "ethernet".
        return info.getTypeName().toLowerCase(Locale.US);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
