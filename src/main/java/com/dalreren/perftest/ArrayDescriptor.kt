/*
 * Describes Kotlin arrays as list-like, under the serial name kotlin.Array.
 */
package com.dalreren.perftest

internal class ArrayDescriptor(elementDesc: ChildList) : ListLikeDescriptor(elementDesc) {
    override val serialName: String get() = "kotlin.Array"
}
