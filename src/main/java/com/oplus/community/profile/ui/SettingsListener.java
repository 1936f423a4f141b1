/*
 * Callback interface that receives the settings fragment whose settings changed.
 */
package com.oplus.community.profile.ui;

public interface SettingsListener {
    void onSettingsChanged(SettingsActivity.SettingsFragment settingsFragment);
}
