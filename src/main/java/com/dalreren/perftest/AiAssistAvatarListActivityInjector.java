package com.dalreren.perftest;

import com.oplus.community.circle.AiAssistAvatarListActivity;

/**
 * The entry point the Hilt base of AiAssistAvatarListActivity casts its component to for injecting it.
 */
public interface AiAssistAvatarListActivityInjector {
    void injectAiAssistAvatarListActivity(AiAssistAvatarListActivity aiAssistAvatarListActivity);
}
