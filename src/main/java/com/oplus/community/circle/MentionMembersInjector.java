/*
 * HiltGenericFragmentBase casts its generated component to this type to inject
 * SearchStatusFragment.
 */
package com.oplus.community.circle;

public interface MentionMembersInjector {
    void inject(final MentionMembersActivity.SearchStatusFragment searchStatusFragment);
}
