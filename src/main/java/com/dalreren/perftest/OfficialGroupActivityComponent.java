package com.dalreren.perftest;

import com.oplus.community.profile.ui.OfficialGroupActivity;

/**
 * The entry point the Hilt base of OfficialGroupActivity casts its component to for injecting it.
 */
public interface OfficialGroupActivityComponent {
    void injectOfficialGroupActivity(OfficialGroupActivity officialGroupActivity);
}
