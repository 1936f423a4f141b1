/*
 * Declares the type refiner capability key, plus a helper that maps refineType over types and
 * keeps their order.
 */
package com.dalreren.perftest

val typeRefinerKey = CapabilityKey<ValueRef<TypeRefinerSupport>>("KotlinTypeRefiner")

internal fun KotlinTypeRefiner.refineTypes(types: Iterable<KotlinTypeBase>): List<KotlinTypeBase> {
    return types.map { refineType(it) }
}
