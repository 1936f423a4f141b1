/*
 * Joins three node interfaces and adds access to the text style class.
 */
package com.dalreren.perftest

interface StyledContentSource : DescriptorBase, ModifierHolder, NamedNode {
    fun getTextStyle(): JavaClass
}
