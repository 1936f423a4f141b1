/*
 * Resolves the annotation state for a member scope from a fixed map through findStateFor, sending
 * every get through a memoized function created by LockedStorage.
 */
package com.dalreren.perftest

internal class NullabilityStates<T>(
    private val states: Map<MemberScope, T>
) : AnnotationStateProvider<T> {
    private val storage = LockedStorage(
        "Java nullability annotation states"
    )
    private val memoizedLookup = storage.createMemoizedFunctionWithNullableValues(::lookupState)

    override operator fun get(fqName: MemberScope): T? {
        return memoizedLookup(fqName)
    }

    private fun lookupState(fqName: MemberScope): T? {
        return findStateFor(fqName, states)
    }
}
