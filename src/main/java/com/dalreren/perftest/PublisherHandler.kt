package com.dalreren.perftest

import android.view.View
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.richtext.editor.view.ArticleRichRecyclerView

/**
 * What the editor's rows report to the publisher screen: a row's attachment is to be uploaded, the
 * content changed, a row was long-pressed.
 */
interface PublisherHandler {

    fun onItemChanged(isUploadAgain: Boolean, item: BaseCommentItem)

    fun onContentChanged()

    fun onItemLongClick(anchor: View, item: BaseCommentItem)

    /** The circle row was clicked; [circle] is the circle chosen so far, or null. */
    fun onSelectCircle(circle: CircleInfoDTO?)
}

/**
 * The screen's side of [PublisherHandler], built by [PublisherFormController] from the callbacks
 * the screen binds.
 */
class PublisherHandlerImpl(
    private val attachmentPickerHandler: AttachmentActionListener?,
    scrollLinearLayout: ArticleRichRecyclerView,
    publisherFocusInfoHelper: PublisherFocusInfoHelper,
    private val showSelectCircleDialogCallback: ((pair: Pair<Boolean, CircleInfoDTO?>) -> Unit)?,
    private val setPostOrPreviewEnableCallback: (() -> Unit)?,
    updateActionToolbarStateCallback: ((lock: Boolean) -> Unit)?,
    articleRichEditorManagerProvider: (() -> RichEditorToolbarController)?,
    isRichTextPanelShow: (() -> Boolean)?,
    scaleImageCallback: ((info: BaseCommentItem) -> Unit)?,
    hideRichTextPanelCallback: (() -> Unit)?,
    private val showDeleteDialogCallback: ((any: View, articleItem: BaseCommentItem) -> Unit)?,
    displayRichTextToolBarCallback: ((rich: Boolean) -> Unit)?,
) : PublisherHandler {

    /**
     * A row without an attachment has nothing to upload.
     */
    override fun onItemChanged(isUploadAgain: Boolean, item: BaseCommentItem) {
        val attachment = item.attachmentModel ?: return
        attachmentPickerHandler?.onAttachmentUpload(isUploadAgain, attachment)
    }

    override fun onContentChanged() {
        setPostOrPreviewEnableCallback?.invoke()
    }

    override fun onItemLongClick(anchor: View, item: BaseCommentItem) {
        showDeleteDialogCallback?.invoke(anchor, item)
    }

    /**
     * With a circle chosen, the panel of that circle opens (first value true); without one, the
     * list of circles.
     */
    override fun onSelectCircle(circle: CircleInfoDTO?) {
        showSelectCircleDialogCallback?.invoke((circle != null) to circle)
    }
}
