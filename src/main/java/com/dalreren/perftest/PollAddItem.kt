package com.dalreren.perftest

/**
 * The "add an option" row under a poll's options in the publisher's editor.
 */
class PollAddItem : ItemContent() {

    override fun isEditable(): Boolean = false

    override fun toString(): String = "PollAddItem"

    companion object {
        @JvmStatic
        fun create(): PollAddItem = PollAddItem()
    }
}
