/*
 * Identifies a callable by package scope, an optional relative class scope and a callable name.
 * The public constructor leaves the class, local name and path null. Equality and the hash compare
 * only package, class and name, so localName and pathName never affect them.
 */
package com.dalreren.perftest

/**
 * Identifies a callable by its package, optional relative class name and callable name.
 */
class CallableId private constructor(
    private val packageName: MemberScope,
    private val relativeClassName: MemberScope?,
    private val callableName: Name,
    private val localName: LocalName?,
    private val pathName: MemberScope?
) {

    companion object {
        private val ROOT_NAME = RootName.ROOT
        private val ROOT_PACKAGE = MemberScope.fromName(ROOT_NAME)
    }

    constructor(packageName: MemberScope, callableName: Name) : this(
        packageName,
        null,
        callableName,
        null,
        null
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other !is CallableId)) return false
        return packageName == other.packageName && relativeClassName == other.relativeClassName && callableName == other.callableName
    }

    override fun hashCode(): Int {
        var result = 17
        result = result * 31 + packageName.hashCode()
        result = result * 31 + (relativeClassName?.hashCode() ?: 0)
        result = result * 31 + callableName.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Dots in the package text become slashes. The class part and a following dot are added
        // only when a relative class is present, and the callable name always comes last.
        builder.append(packageName.asString().replace('.', '/'))
        builder.append("/")
        if (relativeClassName != null) {
            builder.append(relativeClassName)
            builder.append(".")
        }
        return builder.append(callableName).toString()
    }
}
