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

    /** A banner shown under the thread ([ThreadBannerAdapter]) was seen for the first time. */
    fun recordBannerImpression() {}

    /** A tap on the banner under the thread. */
    fun onAdvertiseClick(advertise: AdvertisingInfo) {}

    /** The banner's close: the user is not interested in it. */
    fun onAdvertiseClose() {}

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
