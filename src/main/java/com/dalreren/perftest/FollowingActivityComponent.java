package com.dalreren.perftest;

import com.oplus.community.profile.ui.FollowingActivity;

/**
 * The entry point the Hilt base of FollowingActivity casts its component to for injecting it.
 */
public interface FollowingActivityComponent {
    void injectFollowingActivity(FollowingActivity followingActivity);
}
