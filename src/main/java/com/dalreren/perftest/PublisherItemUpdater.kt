package com.dalreren.perftest

import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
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

    /** Puts [circleInfo] into the circle row and reports the row's index to [onChanged]. */
    fun updateCircleInfo(itemList: List<ArticleBean>, circleInfo: CircleInfoDTO, onChanged: (Int) -> Unit) {
        val index = itemList.indexOfFirst { it.content is CircleItem }
        if (index < 0) return
        (itemList[index].content as CircleItem).circleInfo = circleInfo
        onChanged(index)
    }

    /**
     * Takes [attachment] out of the rows: a media row holding it is removed ([onBeforeRemove]
     * hears of it first), a picture of the moment's grid leaves the grid; [onImageRegionRemoved]
     * gets the index of the row that changed.
     */
    fun removeAttachment(
        itemList: MutableList<ArticleBean>,
        attachment: AttachmentUiModel,
        onBeforeRemove: ((ArticleBean) -> Unit)? = null,
        onImageRegionRemoved: (Int) -> Unit,
    ) {
        itemList.forEachIndexed { index, row ->
            val content = row.content
            if (content is ArticleImageModel) {
                if (content.getAttachments().removeAll { it.isSameAttachment(attachment) }) {
                    onImageRegionRemoved(index)
                    return
                }
            } else if (content.getModel()?.isSameAttachment(attachment) == true) {
                onBeforeRemove?.invoke(row)
                itemList.removeAt(index)
                onImageRegionRemoved(index)
                return
            }
        }
    }
}
