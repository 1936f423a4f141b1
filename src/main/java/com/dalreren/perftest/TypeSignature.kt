/*
 * Holds a classifier together with its type arguments and an optional enclosing type.
 */
package com.dalreren.perftest

class TypeSignature(val classifierDescriptor: ClassifierDescriptor, val arguments: List<TypeArgument>, val outerType: TypeSignature?) {
}
