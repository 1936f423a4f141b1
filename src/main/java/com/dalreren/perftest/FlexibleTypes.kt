/*
 * Helpers over unwrap() that view a type as flexible or simple. asFlexibleType casts and throws if
 * the type is not flexible. The lower and upper helpers return the matching bound, or the simple
 * type itself.
 */
package com.dalreren.perftest

fun KotlinTypeBase.asFlexibleType(): FlexibleType {
    return this.unwrap() as FlexibleType
}

fun KotlinTypeBase.isFlexible(): Boolean {
    return this.unwrap() is FlexibleType
}

fun KotlinTypeBase.lowerIfFlexible(): SimpleType {
    val unwrap = this.unwrap()
    return when (unwrap) {
        is FlexibleType -> unwrap.lowerBound
        is SimpleType -> unwrap
    }
}

fun KotlinTypeBase.upperIfFlexible(): SimpleType {
    val unwrap = this.unwrap()
    return when (unwrap) {
        is FlexibleType -> unwrap.upperBound
        is SimpleType -> unwrap
    }
}
