package com.dalreren.perftest

/**
 * A line between parts of a thread's content (between a poll's options and its duration, or
 * between blocks).
 */
class SeparatorItem : ItemContent() {

    override fun isEditable(): Boolean = false

    override fun toString(): String = "SeparatorItem"

    companion object {
        @JvmStatic
        fun create(): SeparatorItem = SeparatorItem()

        /** Same as [create]. */
        @JvmStatic
        fun newInstance(): SeparatorItem = SeparatorItem()
    }
}
