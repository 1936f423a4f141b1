package com.dalreren.perftest;

import com.oplus.community.profile.ui.EditProfileActivity;

/**
 * The entry point the Hilt base of EditProfileActivity casts its component to for injecting it.
 */
public interface EditProfileActivityComponent {
    void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
