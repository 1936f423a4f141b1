package com.dalreren.perftest;

import com.oplus.community.profile.ui.OfficialGroupDetailActivity;

/**
 * The entry point the Hilt base of OfficialGroupDetailActivity casts its component to for injecting it.
 */
public interface OfficialGroupDetailActivityComponent {
    void injectOfficialGroupDetailActivity(OfficialGroupDetailActivity officialGroupDetailActivity);
}
