/*
 * Holds an annotation's class name and named arguments, with value equality on both and a printed
 * form that reads like source.
 */
package com.dalreren.perftest

// Simple holder for annotation data.
class AnnotationInfo(
    val className: String,
    val arguments: Map<String, AnnotationArgument>
) {
    private fun formatArgument(arg: Pair<String, AnnotationArgument>): String {
        return "${arg.first} = ${arg.second}"
    }

    override fun toString(): String {
        // Entries are joined with ", ", so className Foo with one argument a prints as "@Foo(a =
        // <argument>)".
        val argsStr = arguments.toList().joinToString(transform = ::formatArgument)
        return "@$className($argsStr)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnnotationInfo) return false
        return className == other.className && arguments == other.arguments
    }

    /**
     * Built from the same two fields that equals compares, so equal instances get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = className.hashCode()
        result = 31 * result + arguments.hashCode()
        return result
    }
}
