package com.dalreren.perftest

import com.oplus.community.model.entity.ThreadLoadParams

/**
 * Sets the publisher's rows up for how the editor opened: the hints the caller asked for (the
 * text's [contentHint], the title's [articleHint]; empty keeps the row's own), and a poll that is
 * edited again keeps its title unless all of its info may change.
 */
object PublisherItemUpdater {

    fun updateItemProperty(
        isReeditThread: Boolean,
        isPollType: Boolean,
        isCanEditAllPollInfo: Boolean,
        isJsThreadCall: Boolean,
        contentHint: String,
        articleHint: String,
        itemList: List<ArticleBean>,
    ) {
        itemList.forEach { row ->
            when (val content = row.content) {
                is TextItem -> if (contentHint.isNotEmpty()) content.hint = contentHint
                is TitleItem -> {
                    if (articleHint.isNotEmpty()) content.hint = articleHint
                    content.editable = !(isReeditThread && isPollType && !isCanEditAllPollInfo)
                }
            }
        }
    }

    /** The rows of a thread of [threadType] after rows were removed: the text keeps [contentHints]. */
    fun update(threadType: Int, contentHints: String, itemList: List<ArticleBean>) =
        updateItemProperty(false, threadType == ThreadLoadParams.TYPE_POLL, true, false, contentHints, "", itemList)
}
