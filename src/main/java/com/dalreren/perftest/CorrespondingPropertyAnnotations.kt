/*
 * Field descriptor that carries the given annotations and points back to its corresponding
 * property.
 */
package com.dalreren.perftest

internal class CorrespondingPropertyAnnotations(
    annotations: Annotations,
    override val correspondingProperty: PropertyDescriptor,
    ) : AnnotatedImpl(annotations), FieldDescriptor
