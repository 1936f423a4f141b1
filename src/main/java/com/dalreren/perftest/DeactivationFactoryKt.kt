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

/**
 * The about page's form of the helper: made whether or not deactivation is enabled (the page
 * checks that itself).
 */
fun createAccountDeletionHelper(
    fragment: Fragment,
    showLoading: (Boolean) -> Unit,
    accountDeactivationRepository: AccountDeactivationRepository
): AccountDeletionHelper = AccountDeletionHelper(fragment, showLoading, accountDeactivationRepository)

/**
 * Whether account deactivation is switched off in this app ([FeatureToggles.isDeactivationDisabled]);
 * the about page then hides its button.
 */
fun isAccountCancelOn(): Boolean = FeatureToggles.isDeactivationDisabled()
