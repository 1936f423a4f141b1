/*
 * Extension helpers for KotlinType: withAnnotations swaps annotations after unwrapping any
 * abbreviation, and fromAnnotations builds a simple type from an annotation set.
 */
package com.dalreren.perftest

fun KotlinType.withAnnotations(newAnnotations: Annotations): KotlinType {
    // The identical annotations instance means no change, so the receiver is returned as it is.
    if (annotations === newAnnotations) return this
    var baseType: KotlinType = this
    getAbbreviation()?.let { holder ->
        unwrapAbbreviation(holder)?.let { unwrappedType ->
            baseType = unwrappedType
        }
    }
    if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
        return baseType
    }
    return baseType.replaceAnnotations(AnnotationsHolder(newAnnotations))
}

fun Annotations.fromAnnotations(): KotlinType =
    KotlinTypeFactory.simpleType(this)
