/*
 * Formats a LocalName as a binary class name by joining nested names with '$' and adding the
 * package unless it is root, so a.b with Outer.Inner gives a.b.Outer$Inner.
 */
package com.dalreren.perftest

fun format(localName: LocalName): String {
    return formatClassName(localName)
}

private fun formatClassName(localName: LocalName): String {
    val relativeClassName = localName.relativeName.asString()
    val simpleName = relativeClassName.replace('.', '$')

    if (localName.packageName.isRoot) {
        return simpleName
    }

    val packageName = localName.packageName.toString()
    return "$packageName.$simpleName"
}
