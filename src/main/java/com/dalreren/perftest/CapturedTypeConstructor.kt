/*
 * Type constructor wrapping one projection; its supertypes must be assigned before they are read.
 */
package com.dalreren.perftest

class CapturedTypeConstructor(val projection: TypeProjection) : TypeConstructor {
    lateinit var supertypes: List<KotlinType>

    override fun toString() = "CapturedType($projection)"
}
