package com.dalreren.perftest;

import com.oplus.community.profile.ui.AboutActivity;

/**
 * The entry point the Hilt base of AboutActivity casts its component to for injecting it.
 */
public interface AboutActivityComponent {
    void injectAboutActivity(AboutActivity aboutActivity);
}
