/*
 * Callback interface that receives the privacy settings fragment whose privacy state changed.
 */
package com.oplus.community.profile.ui;

public interface PrivacyListener {
    void onPrivacyChanged(PrivacyActivity.PrivacySettingsFragment privacySettingsFragment);
}
