package com.oplus.community.profile.ui;

/**
 * The entry point the Hilt base of PrivacyActivity.PrivacySettingsFragment casts its component to for injecting it.
 */
public interface PrivacySettingsFragmentComponent {
    void injectPrivacySettingsFragment(PrivacyActivity.PrivacySettingsFragment privacySettingsFragment);
}
