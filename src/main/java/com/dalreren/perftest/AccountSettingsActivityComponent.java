package com.dalreren.perftest;

import com.oplus.community.profile.ui.AccountSettingsActivity;

/**
 * The entry point the Hilt base of AccountSettingsActivity casts its component to for injecting it.
 */
public interface AccountSettingsActivityComponent {
    void injectAccountSettingsActivity(AccountSettingsActivity accountSettingsActivity);
}
