package com.dalreren.perftest;

import com.oplus.community.profile.ui.LanguageListActivity;

/**
 * The entry point the Hilt base of LanguageListActivity casts its component to for injecting it.
 */
public interface LanguageListActivityComponent {
    void injectLanguageListActivity(LanguageListActivity languageListActivity);
}
