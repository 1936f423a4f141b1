package com.dalreren.perftest;

import com.oplus.community.circle.MentionMembersActivity;

/**
 * The entry point the Hilt base of MentionMembersActivity casts its component to for injecting it.
 */
public interface MentionMembersActivityComponent {
    void inject(MentionMembersActivity mentionMembersActivity);
}
