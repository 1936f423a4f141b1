/*
 * Two ClassDescriptor extensions that get a member scope from ClassScopeRefiner, with or without a
 * type substitution.
 */
package com.dalreren.perftest

public fun ClassDescriptor.substitute(typeSubstitution: TypeSubstitution, kotlinTypeRefiner: KotlinTypeRefiner): MemberScope = ClassScopeRefiner.substitutedScope(this, typeSubstitution, kotlinTypeRefiner)

public fun ClassDescriptor.refine(kotlinTypeRefiner: KotlinTypeRefiner): MemberScope = ClassScopeRefiner.unsubstitutedScope(this, kotlinTypeRefiner)
