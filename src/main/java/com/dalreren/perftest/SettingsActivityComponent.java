package com.dalreren.perftest;

import com.oplus.community.profile.ui.SettingsActivity;

/**
 * The entry point the Hilt base of SettingsActivity casts its component to for injecting it.
 */
public interface SettingsActivityComponent {
    void injectSettingsActivity(SettingsActivity settingsActivity);
}
