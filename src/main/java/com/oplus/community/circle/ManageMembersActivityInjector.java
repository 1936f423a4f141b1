/*
 * HiltFragmentBase casts its generated component to this type to inject MembersFragment.
 */
package com.oplus.community.circle;

public interface ManageMembersActivityInjector {
    void inject(final ManageMembersActivity.MembersFragment membersFragment);

    void injectManageMembersActivity(final ManageMembersActivity manageMembersActivity);
}
