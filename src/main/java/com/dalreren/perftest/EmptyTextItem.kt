package com.dalreren.perftest

/**
 * The mark where a thread's hidden part begins: what follows it is shown only to readers who may
 * see hidden content (it is written out as the hidden-content prompt).
 */
class EmptyTextItem : ItemContent() {

    override fun isEditable(): Boolean = false

    override fun hasContent(): Boolean = false

    override fun toString(): String = "EmptyTextItem"
}
