package com.dalreren.perftest;

import com.oplus.community.social.activity.ChatActivity;

/**
 * The entry point the Hilt base of ChatActivity casts its component to for injecting it.
 */
public interface ChatActivityInjector {
    void injectChatActivity(ChatActivity chatActivity);
}
