package com.dalreren.perftest

import androidx.fragment.app.Fragment

/**
 * 扩展函数：在Fragment中创建注销帮助类
 */
fun Fragment.createDeactivationHelper(
    showLoading: (Boolean) -> Unit,
    accountDeactivationRepository: AccountDeactivationRepository
): AccountDeletionHelper? {
    // Returns null when deactivation is off, so callers must handle the absent helper.
    return if (isDeactivationEnabled()) {
        AccountDeletionHelper(this, showLoading, accountDeactivationRepository)
    } else {
        null
    }
}

/**
 * The first matching flag wins, so the domestic check takes precedence over the export checks.
 */
private fun isDeactivationEnabled(): Boolean {
    return when {
        Constants.HELPER.isDomestic -> true  // 国内环境：开关始终打开
        Constants.HELPER.isExport ->
            !FeatureToggles.isDeactivationDisabled() // 出海：由 FeatureToggles 决定
        Constants.HELPER.isOExport -> true        // 开关始终打开
        else -> false
    }
}
