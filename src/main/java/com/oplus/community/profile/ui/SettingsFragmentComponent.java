package com.oplus.community.profile.ui;

/**
 * The entry point the Hilt base of SettingsActivity.SettingsFragment casts its component to for injecting it.
 */
public interface SettingsFragmentComponent {
    void injectSettingsFragment(SettingsActivity.SettingsFragment settingsFragment);
}
