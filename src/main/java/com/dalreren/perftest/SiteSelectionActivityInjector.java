package com.dalreren.perftest;

import com.oplus.community.screens.SiteSelectionActivity;

/**
 * The entry point the Hilt base of SiteSelectionActivity casts its component to for injecting it.
 */
public interface SiteSelectionActivityInjector {
    void injectSiteSelectionActivity(SiteSelectionActivity siteSelectionActivity);
}
