package com.platform.usercenter.tools

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/**
 * Stand-in for the vendor user-centre SDK's package helper (usercenter tools): facts about the
 * running app and whether another package is installed.
 */
object ApkInfoHelper {
    @JvmStatic
    fun isExistPackage(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /**
     * The version name, "" when the package has none.
     */
    @JvmStatic
    fun getAppFormatVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
