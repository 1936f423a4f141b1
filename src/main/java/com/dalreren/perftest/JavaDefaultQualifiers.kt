/*
 * Bundles a nullability qualifier with applicability types; definitelyNotNull defaults to true
 * only when the qualifier's c() returns NOT_NULL.
 */
package com.dalreren.perftest

internal data class JavaDefaultQualifiers(
    val nullabilityQualifier: w4a,
    val qualifierApplicabilityTypes: Collection<dv>,
    val definitelyNotNull: Boolean = nullabilityQualifier.c() == v4a.NOT_NULL,
    val preferQualifierOverBound: Boolean = false,
    val preferQualifierOverSupertype: Boolean = false
)
