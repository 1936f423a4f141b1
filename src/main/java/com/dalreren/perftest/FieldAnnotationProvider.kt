/*
 * Defines a per-field lookup that may return a ValueHolder for a field and its descriptor;
 * NoAnnotationProvider always answers null.
 */
package com.dalreren.perftest

interface FieldAnnotationProvider {
    fun resolveAnnotation(field: JavaField, descriptor: TypeDescriptor): ValueHolder<*>?

    object NoAnnotationProvider : FieldAnnotationProvider {
        override fun resolveAnnotation(field: JavaField, descriptor: TypeDescriptor): ValueHolder<*>? {
            return null
        }
    }
}
