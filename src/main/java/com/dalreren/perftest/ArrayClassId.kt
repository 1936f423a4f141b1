/*
 * Pairs an element class name with an array nesting depth, treats two instances as equal when both
 * parts match, and renders the pair as nested kotlin/Array type text.
 */
package com.dalreren.perftest

internal class ArrayClassId(private val classId: LocalName, private val dimensions: Int) {
    fun getClassId(): LocalName {
        return classId
    }

    fun getDimensions(): Int {
        return dimensions
    }

    val elementClassId: LocalName = classId
    val dimensionCount: Int = dimensions
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayClassId) return false
        if (classId != other.classId) return false
        return dimensions == other.dimensions
    }

    override fun hashCode(): Int {
        // Combines both fields with the usual 31 multiplier, so instances that are equal by equals
        // also get the same hash.
        return classId.hashCode() * 31 + Integer.hashCode(dimensions)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Dimensions 2 with element Foo gives kotlin/Array<kotlin/Array<Foo>>, while zero or
        // negative dimensions leave just the element name.
        for (dimension in 0 until dimensions) {
            builder.append("kotlin/Array<")
        }
        builder.append(classId)
        for (dimension in 0 until dimensions) {
            builder.append(">")
        }
        return builder.toString()
    }
}
