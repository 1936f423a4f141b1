package com.dalreren.perftest

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/**
 * Facts about installed packages.
 */
object PackageUtils {
    /**
     * The package's version code, -1 when it is not installed.
     */
    fun getVersionCode(context: Context, packageName: String): Long = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }
}
