/*
 * One shared checker keeps the activity, the callback and the still-pending permissions between
 * two calls. setOnClickListener finds the dangerous manifest permissions not yet granted and, on
 * API 23 and up, requests them. checker then reads their state. A non-null mPending means a check
 * is open. setOnClickListener must run first, since checker uses the activity and callback it
 * stores.
 */
package com.peltetra.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions the manifest declares before the SDK initialises. The
 * activity does not forward permission results, so checker(), which runs on every SDK call, is
 * where a pending check learns the answer: all granted, or one refused (Android then advises a
 * rationale for it).
 */
public class PermissionsChecker {
    private static final int REQUEST_CODE = 0x5244;
    private static PermissionsChecker sInstance;

    private Activity mActivity;
    private PermissionsCheckerCallback mCallback;
    private String[] mPending;

    public interface PermissionsCheckerCallback {
        void onSuccessed();

        void onFailed();
    }

    public static synchronized PermissionsChecker getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsChecker();
        }
        return sInstance;
    }

    /**
     * Starts a check: with nothing missing the callback hears onSuccessed at once, otherwise the
     * missing permissions are requested.
     */
    public void setOnClickListener(Context context, PermissionsCheckerCallback callback) {
        // The context must be an Activity, or the cast throws ClassCastException.
        mActivity = (Activity) context;
        mCallback = callback;
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            // Clearing the pending list makes a later checker() do nothing.
            mPending = null;
            callback.onSuccessed();
            return;
        }
        mPending = missing.toArray(new String[0]);
        // Below API 23 missingPermissions returns an empty list, so this point is only reached on
        // 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(mPending, REQUEST_CODE);
        }
    }

    public void checker() {
        if (mPending == null) {
            return;
        }
        // Three outcomes. If all are granted, onSuccessed. If some are not granted and at least
        // one would show a rationale, onFailed. If some are not granted but none would show a
        // rationale, the check stays pending for the next call. For example, with CAMERA granted
        // and LOCATION not granted with a rationale, granted is false and refused is true, giving
        // onFailed.
        boolean granted = true;
        boolean refused = false;
        for (String permission : mPending) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                refused |= mActivity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (granted || refused) {
            // The list is cleared before the callback, so each check reports once, and a new check
            // started inside the callback is not undone.
            mPending = null;
            if (granted) {
                mCallback.onSuccessed();
            } else {
                mCallback.onFailed();
            }
        }
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<String>();
        // Runtime permissions exist only from API 23; earlier ones are granted at install, so
        // nothing is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        PackageManager pm = mActivity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // An app that declares no permissions has a null array here.
            if (info.requestedPermissions == null) {
                return missing;
            }
            for (String permission : info.requestedPermissions) {
                if (isDangerous(pm, permission)
                        && mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is not expected to be missing; if it is, the list stays
            // empty.
            e.printStackTrace();
        }
        return missing;
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // PROTECTION_MASK_BASE strips the flag bits, so a dangerous level with extra flags
            // still equals PROTECTION_DANGEROUS.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission name with no definition on the device counts as not dangerous, so it is
            // never requested.
            return false;
        }
    }
}
