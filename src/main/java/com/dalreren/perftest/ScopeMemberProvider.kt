package com.dalreren.perftest

/**
 * Provides synthetic declarations and members of a member scope.
 */
interface ScopeMemberProvider {
    /**
     * @return the synthetic declarations for the specified [owner].
     */
    @ProviderApi
    fun findDeclarations(owner: MemberScope): List<SyntheticClassDescriptor>

    /**
     * @return the members of [owner] whose names match [nameFilter].
     */
    fun findFilteredMembers(owner: MemberScope, nameFilter: (Name) -> Boolean): Collection<MemberScope>
}
