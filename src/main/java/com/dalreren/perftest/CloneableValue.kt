/*
 * Requires implementers to supply copyValue from Parent, returning a non-null value.
 */
package com.dalreren.perftest

interface CloneableValue : Parent {
    override fun copyValue(): Any
}
