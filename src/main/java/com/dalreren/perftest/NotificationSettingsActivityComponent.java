package com.dalreren.perftest;

import com.oplus.community.profile.ui.NotificationSettingsActivity;

/**
 * The entry point the Hilt base of NotificationSettingsActivity casts its component to for injecting it.
 */
public interface NotificationSettingsActivityComponent {
    void injectNotificationSettingsActivity(NotificationSettingsActivity notificationSettingsActivity);
}
