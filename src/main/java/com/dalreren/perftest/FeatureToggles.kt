package com.dalreren.perftest

/**
 * Feature switches kept in the settings store; each is off until something turns it on.
 */
object FeatureToggles {

    /**
     * Debug switch: use the second of the server addresses in key_server_link.
     */
    val USER_EVN_SWITCH = Toggle("key_user_env_switch")

    /**
     * The site (global or US) the user chose on the first-run site selection.
     */
    val regionTracker = RegionTracker()

    fun isWebViewCacheDisabled(): Boolean = SettingsStore.getValue("key_webview_cache_disabled", false)

    fun isDeactivationDisabled(): Boolean = SettingsStore.getValue("key_deactivation_disabled", false)

    fun isSiteOfUs(): Boolean = regionTracker.isEnabled() && !regionTracker.isGlobal()

    /**
     * The feature tips show until they are marked as no longer pending.
     */
    fun shouldShowFeatureTips(): Boolean = SettingsStore.getValue("key_feature_tips_pending", true)

    fun setFeatureTipsPending(pending: Boolean) {
        SettingsStore.putValue("key_feature_tips_pending", pending)
    }

    class Toggle(private val key: String) {
        fun isEnabled(): Boolean = SettingsStore.getValue(key, false)
    }

    class RegionTracker {
        /**
         * True once a site has been selected.
         */
        fun isEnabled(): Boolean = SettingsStore.getValue("key_site_selected", false)

        fun isGlobal(): Boolean = SettingsStore.getValue("key_site_global", true)

        fun markSiteSelected(selected: Boolean) {
            SettingsStore.putValue("key_site_selected", selected)
        }

        fun saveRegion(isGlobal: Boolean) {
            SettingsStore.putValue("key_site_global", isGlobal)
        }

        /**
         * Agreeing on the site selection page confirms the site shown.
         */
        fun onAgreed() {
            markSiteSelected(true)
        }
    }
}
