package com.dalreren.perftest;

import com.oplus.community.screens.LargeAvatarActivity;

/**
 * The entry point the Hilt base of LargeAvatarActivity casts its component to for injecting it.
 */
public interface LargeAvatarActivityInjector {
    void injectLargeAvatarActivity(LargeAvatarActivity largeAvatarActivity);
}
