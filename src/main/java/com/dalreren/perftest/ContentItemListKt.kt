package com.dalreren.perftest

/**
 * Get the first [ChooseCircleItem] showed to user for choosing the circle.
 */
/** The circle row of [items], or null. */
internal fun findCircleItem(items: List<BaseCommentItem>): BaseCommentItem? = items.findChooseCircleItem()

internal fun List<BaseCommentItem>.findChooseCircleItem(): ChooseCircleItem? {
    return this.firstNotNullOfOrNull { it as? ChooseCircleItem }
}

/**
 * Collect the URIs of all [ImageAttachmentItem]s in the origin article data list.
 *
 * @return The list of URIs collected from all [ImageAttachmentItem]s.
 */
internal fun List<BaseCommentItem>.collectImageUris() = this
    .mapNotNull { (it.content as? ImageAttachmentItem)?.attachment?.localInfo?.uri }

/**
 * Retrieves the [BaseCommentItem] at the specified index from the origin article data list.
 *
 * @param index The index of the [BaseCommentItem] to retrieve.
 * @return The [BaseCommentItem] at the specified index, or null if the index is out of bounds.
 */
internal fun List<BaseCommentItem>.getItemAt(index: Int) = if (isValidIndex(index)) this[index] else null

/**
 * Checks if the provided index is valid for accessing elements in the origin article data list.
 *
 * @param index The index to be checked for validity.
 * @return `true` if the index is within the bounds of the list, `false` otherwise.
 */
private fun List<BaseCommentItem>.isValidIndex(index: Int) = index >= 0 && index < this.size

/**
 * Get the first [PollItem] in the list.
 */
internal fun List<BaseCommentItem>.findPollItem(): PollItem? {
    return this.firstNotNullOfOrNull { it as? PollItem }
}

/**
 * Counts the sticker spans of all [TextItem]s and finds the index of the last [TextItem].
 *
 * @return A Pair where the first element is the total count of sticker spans, and the second element is the
 * index of the last [TextItem], or -1 if there is none.
 */
internal fun List<BaseCommentItem>.findLastSpanIndexAndCount(): Pair<Int, Int> {
    // Counts add up over every TextItem, but the index is overwritten by each one, so the second
    // value ends as the last TextItem's index. Example: TextItems at 1 and 3 with 2 and 1 sticker
    // spans give 3 to 3. An empty list gives 0 to -1.
    return this.foldIndexed(
        initial = 0 to -1,
        operation = { index, acc, item ->
            (item.content as? TextItem)?.let { text ->
                val count = acc.first + (text.spanned?.getStickerSpans()?.size ?: 0)
                // This returns only from the fold lambda. Items that are not TextItems pass the
                // accumulator through unchanged.
                return@foldIndexed count to index
            }
            acc
        })
}

/**
 * Counts the number of span characters in the list of [ContentItem] where the item is of the specified span.
 *
 * @return The total count of span characters.
 */
internal fun List<BaseCommentItem>.countSpanText(): Int {
    // Items without TextItem content, or with a null spanned, add 0. An empty list gives 0.
    return this.sumOf {
        (it.content as? TextItem)?.spanned?.countCharacters(true, true) ?: 0
    }
}

internal fun List<BaseCommentItem>.extractContents() = this.map { it.content }

/**
 * Get the first [TagItem] in the list.
 */
internal fun List<BaseCommentItem>.findTagItem(): TagItem? {
    return this.firstNotNullOfOrNull { it as? TagItem }
}

/**
 * Get the first [MediaItem] in the list.
 */
internal fun List<BaseCommentItem>.findMediaItem(): MediaItem? {
    return this.firstNotNullOfOrNull { it as? MediaItem }
}

/**
 * Get the first [DividerItem] in the list.
 */
internal fun List<BaseCommentItem>.findDividerItem(): DividerItem? {
    return this.firstNotNullOfOrNull { it as? DividerItem }
}

/**
 * Collect the URIs of all [VideoAttachmentItem]s in the origin article data list.
 *
 * @return The list of URIs collected from all [VideoAttachmentItem]s.
 */
internal fun List<BaseCommentItem>.collectVideoUris() = this
    .mapNotNull { (it.content as? VideoAttachmentItem)?.attachment?.localInfo?.uri }

/**
 * Collect the URIs of all [AttachmentListItem]s in the origin article data list.
 *
 * @return The list of URIs collected from all [AttachmentListItem]s.
 */
internal fun List<BaseCommentItem>.collectAttachmentListUris() = this
    .mapNotNull { (it.content as? AttachmentListItem)?.attachment?.localInfo?.uri }

/**
 * Checks if the item is eligible for editing.
 *
 * @return `true` if the item is eligible for editing, `false` otherwise.
 */
internal fun BaseCommentItem.isItemEditable(): Boolean {
    // Only image attachments and choices can report editable. Every other content type is never
    // editable.
    return when (val content = this.content) {
        is ImageAttachmentItem -> content.isEditable
        is ChoiceItem -> content.isEditable
        else -> false
    }
}

internal fun List<BaseCommentItem>.hasMoreThanTwoChoiceItems(): Boolean {
    var choiceCount = 0
    // Stops at the third ChoiceItem, so the rest of the list is not scanned. Exactly two choices
    // gives false.
    this.forEach { item ->
        if (item.content is ChoiceItem) choiceCount++
        if (choiceCount > 2) return true
    }
    return false
}
