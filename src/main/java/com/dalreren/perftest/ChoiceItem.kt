package com.dalreren.perftest

/**
 * A poll option's row in the publisher's editor; its state is [EditablePollItem]'s.
 */
class ChoiceItem(
    text: CharSequence? = null,
    optionId: Long = EditablePollItem.NO_ID,
    index: Int = 0,
) : EditablePollItem(text, optionId, index) {

    companion object {
        /**
         * A new, empty option labelled [optionItem] ("A", "B", ...), with an optional [hint].
         */
        fun create(
            optionItem: String? = null,
            hint: String? = null,
            index: Int = 0,
        ): ChoiceItem = ChoiceItem(null, EditablePollItem.NO_ID, index).apply {
            optionText = optionItem
            this.hint = hint
        }
    }
}
