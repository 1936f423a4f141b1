/*
 * Declares injection of a ManageMembersActivity.SearchMembersFragment by a component implementing
 * this type.
 */
package com.oplus.community.circle;

public interface ManageMembersInjector {
    void inject(final ManageMembersActivity.SearchMembersFragment searchMembersFragment);
}
