/*
 * HiltMentionFragmentBase casts its generated component to this type to inject MemberListFragment.
 */
package com.oplus.community.circle;

public interface MentionMembersActivityInjector {
    void inject(final MentionMembersActivity.MemberListFragment memberListFragment);
}
