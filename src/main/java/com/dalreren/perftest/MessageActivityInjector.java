package com.dalreren.perftest;

import com.oplus.community.social.activity.MessageActivity;

/**
 * The entry point the Hilt base of MessageActivity casts its component to for injecting it.
 */
public interface MessageActivityInjector {
    void injectMessageActivity(MessageActivity messageActivity);
}
