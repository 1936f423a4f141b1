package com.dalreren.perftest;

import com.oplus.community.profile.ui.SiteListActivity;

/**
 * The entry point the Hilt base of SiteListActivity casts its component to for injecting it.
 */
public interface SiteListComponent {
    void injectSiteListActivity(SiteListActivity siteListActivity);
}
