package com.oplus.community.model.entity

/**
 * A row of a poll kept while its publisher is away (a saved editor state): an option, the line
 * under the options, or the poll's duration.
 *
 * @property type What the row is: [TYPE_OPTION], [TYPE_SEPARATOR] or [TYPE_TIMER].
 * @property index The option's place in the poll.
 * @property id The saved option's id, -1 for a new one.
 * @property text The option's text (also read as [content]).
 * @property attachment The option's image, or null.
 * @property error What was wrong with the option, or null.
 * @property values For the duration: the chosen days and the days left.
 */
data class LocalPollOptionInfo(
    val type: Int = TYPE_OPTION,
    val index: Int = 0,
    val id: Long = -1L,
    val text: String? = null,
    val attachment: AttachmentUiModel? = null,
    val error: String? = null,
    val values: List<Int>? = null,
) {
    val content: String
        get() = text.orEmpty()

    companion object {
        const val TYPE_OPTION = 1
        const val TYPE_SEPARATOR = 2
        const val TYPE_TIMER = 3
    }
}
