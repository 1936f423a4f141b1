package com.dalreren.perftest

/**
 * Provides additional members for a class scope.
 */
interface ClassMemberProvider {
    fun hasProperty(type: MemberScope, propertyName: Name): Boolean
    fun findFunctions(type: MemberScope): Collection<ClassDescriptor2>
    /**
     * Returns null when no synthetic class with this name is provided.
     */
    fun findSyntheticClass(name: LocalName): ClassDescriptor2?
}
