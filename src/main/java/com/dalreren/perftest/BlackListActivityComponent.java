package com.dalreren.perftest;

import com.oplus.community.profile.ui.BlackListActivity;

/**
 * The entry point the Hilt base of BlackListActivity casts its component to for injecting it.
 */
public interface BlackListActivityComponent {
    void injectBlackListActivity(BlackListActivity blackListActivity);
}
