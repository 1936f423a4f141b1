package com.dalreren.perftest;

import com.oplus.community.profile.ui.MessageSettingsActivity;

/**
 * The entry point the Hilt base of MessageSettingsActivity casts its component to for injecting it.
 */
public interface MessageSettingsActivityComponent {
    void injectMessageSettingsActivity(MessageSettingsActivity messageSettingsActivity);
}
