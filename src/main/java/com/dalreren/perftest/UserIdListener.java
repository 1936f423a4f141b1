package com.dalreren.perftest;

import com.oplus.community.profile.ui.UserIdActivity;

/**
 * The entry point the Hilt base of UserIdActivity casts its component to for injecting it.
 */
public interface UserIdListener {
    void injectUserIdActivity(UserIdActivity userIdActivity);
}
