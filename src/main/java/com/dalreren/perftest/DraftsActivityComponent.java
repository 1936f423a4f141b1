package com.dalreren.perftest;

import com.oplus.community.profile.ui.DraftsActivity;

/**
 * The entry point the Hilt base of DraftsActivity casts its component to for injecting it.
 */
public interface DraftsActivityComponent {
    void injectDraftsActivity(DraftsActivity draftsActivity);
}
