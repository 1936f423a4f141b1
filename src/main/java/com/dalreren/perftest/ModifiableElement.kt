/*
 * A BaseElement that also exposes its modifiers as an Int.
 */
package com.dalreren.perftest

public interface ModifiableElement : BaseElement {
    val modifiers: Int
}
