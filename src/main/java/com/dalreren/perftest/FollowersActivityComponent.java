package com.dalreren.perftest;

import com.oplus.community.profile.ui.FollowersActivity;

/**
 * The entry point the Hilt base of FollowersActivity casts its component to for injecting it.
 */
public interface FollowersActivityComponent {
    void injectFollowersActivity(FollowersActivity followersActivity);
}
