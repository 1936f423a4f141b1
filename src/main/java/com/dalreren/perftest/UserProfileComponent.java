package com.dalreren.perftest;

import com.oplus.community.profile.ui.UserProfileActivity;

/**
 * The entry point the Hilt base of UserProfileActivity casts its component to for injecting it.
 */
public interface UserProfileComponent {
    void injectUserProfileActivity(UserProfileActivity userProfileActivity);
}
