/*
 * Array type over any reflective component Type, named as the component's name followed by
 * brackets. Equality and hash depend only on that component.
 */
package com.dalreren.perftest

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

internal class GenericArrayTypeImpl(
    private val elementType: Type,
) : GenericArrayType, Type {
    override fun getGenericComponentType(): Type = elementType

    override fun getTypeName(): String = "${TypeNames.typeToString(elementType)}[]"

    override fun equals(other: Any?): Boolean =
        other is GenericArrayType && genericComponentType == other.genericComponentType

    override fun hashCode(): Int = genericComponentType.hashCode()

    override fun toString(): String = typeName
}
