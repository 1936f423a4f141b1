/*
 * A value element that can also supply a Converter.
 */
package com.dalreren.perftest

interface ValueConverter : ValueElement {
    fun getConverter(): Converter
}
