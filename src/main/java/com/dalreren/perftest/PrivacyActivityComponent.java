package com.dalreren.perftest;

import com.oplus.community.profile.ui.PrivacyActivity;

/**
 * The entry point the Hilt base of PrivacyActivity casts its component to for injecting it.
 */
public interface PrivacyActivityComponent {
    void injectPrivacyActivity(PrivacyActivity privacyActivity);
}
