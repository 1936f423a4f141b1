/*
 * Adapts the moment editor's image grid to the screen. Each ImagePickerHolder hook passes its
 * arguments to one of the optional function values given to the constructor, so the screen binds
 * only the callbacks it needs and leaves the rest null. Control always runs from the grid to the
 * hook to the lambda. Nothing is stored besides those lambdas, so the hooks may be called in any
 * order.
 */
package com.oplus.community.publisher.ui.entry.callback

import android.view.View
import com.dalreren.perftest.BaseCommentItem
import com.dalreren.perftest.ImagePickerHolder
import com.oplus.community.common.ui.helper.InsertMediaHelper
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.publisher.ui.adapter.ImagePickerAdapter
import com.oplus.richtext.editor.view.ArticleRichEditText

/**
 * The moment editor's image grid hooks: each one hands the event to the screen's callback of the
 * same meaning; a callback that is not bound makes its event a no-op.
 */
class MomentItemActionCallbackImpl(
    private val getInsertMediaHelper: (() -> InsertMediaHelper)?,
    private val addImageToThreadMultiImageItem: ((attachmentInfoUi: AttachmentUiModel) -> Unit)?,
    private val clickImageItemCallback: ((
        showVideoView: Boolean,
        copyright: Int,
        imageUrlList: List<AttachmentInfoDTO>,
    ) -> Unit)?,
    private val registerAdapterCallback: ((adapter: ImagePickerAdapter) -> Unit)?,
    private val registerAddImageCallback: ((addImageContainer: View) -> Unit)?,
    private val hasDeleteAttachmentFlag: (() -> Boolean)?,
    private val deleteVideoCallback: ((showVideoView: Boolean) -> Unit)?,
    private val deleteImageCallback: ((it: AttachmentUiModel) -> Unit)?,
) : ImagePickerHolder {

    override fun handleDeleteImageCallback(attachmentUiModel: AttachmentUiModel) {
        deleteImageCallback?.invoke(attachmentUiModel)
    }

    override fun handleClickImageItemCallback(
        isAdd: Boolean,
        position: Int,
        imageAttachmentList: List<AttachmentInfoDTO>?
    ) {
        // isAdd goes to the callback's first parameter and position to its second, matched by
        // place in the list. A null image list is passed on as an empty one, so the callback never
        // receives null.
        clickImageItemCallback?.invoke(isAdd, position, imageAttachmentList.orEmpty())
    }

    override fun handleDeleteVideoCallback(isVideo: Boolean) {
        deleteVideoCallback?.invoke(isVideo)
    }

    /**
     * Images pasted or dropped into the moment's text go into its image grid.
     */
    override fun handleReceiveContentListener(editText: ArticleRichEditText, item: BaseCommentItem) {
        // With no helper getter bound, no receive listener is installed at all. With a helper but
        // no grid callback, received content is accepted and then dropped. Each received item is
        // wrapped in a new AttachmentUiModel.
        getInsertMediaHelper?.invoke()?.setOnReceiveContentListener(editText) {
            addImageToThreadMultiImageItem?.invoke(AttachmentUiModel(it))
        }
    }

    /**
     * An unbound query answers false.
     */
    override fun hasDeleteAttachmentFlag(): Boolean = hasDeleteAttachmentFlag?.invoke() ?: false

    override fun registerAddImageBtn(view: View) {
        registerAddImageCallback?.invoke(view)
    }

    override fun registerImagePickerAdapter(imagePickerAdapter: ImagePickerAdapter) {
        registerAdapterCallback?.invoke(imagePickerAdapter)
    }
}
