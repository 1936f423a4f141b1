package com.dalreren.perftest

/**
 * Whether the launcher asks for the site first: domestic builds with a site split do, until a site
 * is chosen.
 */
object SiteStateDetector {
    fun isSiteSplitEnabled(): Boolean = needsInitialSiteSelection()

    /**
     * The site shown on the selection page counts as chosen only once the user confirms it.
     */
    fun prepareSiteSelection() {
        FeatureToggles.regionTracker.markSiteSelected(false)
    }
}
