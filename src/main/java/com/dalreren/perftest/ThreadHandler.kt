package com.dalreren.perftest

import android.text.Editable
import com.oplus.richtext.editor.view.ArticleRichEditText
import com.oplus.richtext.editor.view.ArticleRichRecyclerView

/**
 * The thread being written, as the editor's rows see it.
 */
interface ThreadHandler {

    /** The id of the thread being edited, -1 for a new one. */
    fun threadId(): Long

    /** '@' was typed in a text row: the mention screen opens. */
    fun insertUserByAt() = Unit
}

/**
 * The screen's side of [ThreadHandler], built by [PublisherFormController].
 */
class ThreadHandlerImpl(
    scrollLinearLayout: ArticleRichRecyclerView,
    publisherFocusInfoHelper: PublisherFocusInfoHelper,
    publisherDeleteHelper: PublisherDeleteHelper,
    contentLimitTipsHelper: ContentLimitTipsHelper,
    private val getThreadId: (() -> Long)?,
    isEditThread: (() -> Boolean)?,
    collapseToolbarCallback: (() -> Unit)?,
    callUpdateItemViewMiniHeightProvider: ((richEditText: ArticleRichEditText, deltaHeight: Int) -> Unit)?,
    setPostOrPreviewEnableCallback: (() -> Unit)?,
    private val handleInsertUserCallback: (() -> Unit)?,
    handleInsertTopicCallback: (() -> Unit)?,
    updateContentCountCallback: ((count: Int, editable: Editable?) -> Unit)?,
    insertedImageStickerParamsProvider: (() -> Pair<Int, Int>)?,
    articleRichEditorManagerProvider: (() -> RichEditorToolbarController)?,
) : ThreadHandler {

    override fun threadId(): Long = getThreadId?.invoke() ?: -1L

    override fun insertUserByAt() {
        handleInsertUserCallback?.invoke()
    }
}
