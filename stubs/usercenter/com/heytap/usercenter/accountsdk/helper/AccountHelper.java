package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Stand-in for the vendor account SDK's helper (heytap accountsdk): the version of the device's
 * account app, 0 when it is not installed.
 */
public final class AccountHelper {
    public static final String USER_CENTER_PACKAGE = "com.heytap.usercenter";

    private AccountHelper() {
    }

    public static long getUserCenterVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(USER_CENTER_PACKAGE, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
