/*
 * Process-wide helpers for the signed-in user. They check whether an id belongs to the current
 * user, sign out, empty the user table and drop agreement flags. Signing out clears stored keys,
 * the current user, the analytics identity, services and config, and then opens the image-cleaning
 * route. LoginCacheManager is an alias of this object, and clearUserData only calls logout.
 */
package com.dalreren.perftest

import com.oplus.community.analytics.AnalyticsHelper

/**
 * The session as the global presenter's logout names it (`LoginCacheManager.clearUserData()`).
 */
typealias LoginCacheManager = UserSession

object UserSession {

    /**
     * A null id never matches, even when no user is signed in.
     */
    fun isCurrentUser(userId: Long?): Boolean {
        if (userId == null) return false
        return AppComponent.instance.service.currentUser?.id == userId
    }

    /**
     * Stored keys and the current user are cleared first, then the analytics identity, services
     * and config; navigation is the last step. The user table is left alone here.
     */
    suspend fun logout() {
        SettingsStore.removeBoolean("key_social_notif_turned_off_time")
        SettingsStore.removeBoolean("already_logged")
        SettingsStore.removeString("key_comment_switch")
        SettingsStore.removeString("key_e_id")
        AppComponent.instance.service.onUserInfoChanged(null)
        AnalyticsHelper.setUserId(null, null)
        AnalyticsHelper.setUserProperty("Uid", null)
        ServiceRegistry.clear()
        AppConfig.reset()
        RouteBuilder.create("splash://action/clean_images").navigate()
    }

    suspend fun clearUserData() = logout()

    /**
     * Empties the user table, so that the signed-out user does not come back with the next start.
     */
    suspend fun reset() {
        // logout does not call this, so the table is emptied only when reset is called on its own.
        AppComponent.instance.service.userDao.clear()
    }

    fun clearAgreementKeys() {
        // Does nothing when agreements are not required, so the agreement keys stay stored.
        if (Constants.HELPER.isAgreementRequired.not()) return
        SettingsStore.removeBoolean("key_agreed_user_agreement_v2")
        SettingsStore.removeBoolean("key_agreed_basic_function_v2")
        SettingsStore.removeBoolean("key_agreement_reported_type")
        // The version is kept as an Int, unlike the three flags removed above.
        SettingsStore.removeInt("key_agreed_user_agreement_version")
    }
}
