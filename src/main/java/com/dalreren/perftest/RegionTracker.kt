package com.dalreren.perftest

/**
 * The site the user is on (the global site or the US one) and the consents each site asks for,
 * as the site list reads and changes them. The site itself is kept by
 * [FeatureToggles.regionTracker].
 */
object RegionTracker {

    private const val KEY_GLOBAL_CONSENT = "key_site_global_consent"
    private const val KEY_US_CONSENT = "key_site_us_consent"

    /** True while the user is on the US site, which the site list marks as the selected row. */
    fun isGlobalSite(): Boolean = FeatureToggles.isSiteOfUs()

    /** Switches to the global site ([global] true) or the US site, and marks the site chosen. */
    fun setSiteSelected(global: Boolean) {
        FeatureToggles.regionTracker.saveRegion(global)
        FeatureToggles.regionTracker.markSiteSelected(true)
        Constants.applySiteOfUs(!global)
        Constants.resetEnvironment()
    }

    fun hasGlobalConsent(): Boolean = SettingsStore.getValue(KEY_GLOBAL_CONSENT, false)

    fun grantGlobalConsent() {
        SettingsStore.putValue(KEY_GLOBAL_CONSENT, true)
        setSiteSelected(true)
    }

    /** The user refused the global site's notice: they stay on the US site. */
    fun denyGlobalConsent() {
        SettingsStore.putValue(KEY_GLOBAL_CONSENT, false)
        setSiteSelected(false)
    }

    fun hasUsConsent(): Boolean = SettingsStore.getValue(KEY_US_CONSENT, false)

    fun grantUsConsent() {
        SettingsStore.putValue(KEY_US_CONSENT, true)
        setSiteSelected(false)
    }
}
