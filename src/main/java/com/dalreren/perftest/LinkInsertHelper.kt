/*
 * Handles link insertion for a post editor through a PostHost that must be set first.
 * showLinkDialog opens a link dialog through the host's bottom-sheet helper and gives it the
 * caller's done callback. handleLinkClick checks the length limit and then inserts the link into
 * the thread items. With no host set, both methods do nothing.
 */
package com.dalreren.perftest

import com.oplus.community.resources.R

internal class LinkInsertHelper {

    private var host: PostHost? = null

    fun setHost(commonPostCallback: PostHost?) {
        this.host = commonPostCallback
    }

    /**
     * show link dialog
     */
    fun showLinkDialog(
        addLinkCallback: (Link, String) -> Boolean
    ) {
        // If LinkDialog.create returns null, nothing is shown.
        host?.let { postHost ->
            LinkDialog
                .create(
                    isUploadingBlocked = isUploadingBlocked(),
                    isEditTextOutOfFocus = isNotEditing()
                )
                ?.apply {
                    setDoneCallback(addLinkCallback)
                }?.also {
                    postHost.getCurrentBottomSheetDialogHelper().show(postHost.getCurrentChildFragmentManager(), it)
                }
        }
    }

    private fun isNotEditing(): Boolean {
        // True unless the host's view model reports that comments are allowed; also true when
        // there is no host.
        return !(host?.getCurrentViewModel()?.isAllowedComment() == true)
    }

    private fun isUploadingBlocked():Boolean {
        return host?.let {
            val nowUploadActionManager = it.getCurrentUploadAttachmentActionManager()
            // Blocked only when isSecondSwitchOn accepts the upload status and comments are not
            // allowed; with no host the result is false.
            isSecondSwitchOn(nowUploadActionManager.getUploadStatus()) && !it.getCurrentViewModel().isAllowedComment()
        } ?: false
    }

    private fun showExceededToast(pk: PostHost) {
        pk.getAvailableActivity()?.showToast(R.string.nova_community_text_exceeded_toast)
    }

    fun handleLinkClick(
        binding: ArticleRichBaseBinding,
        link: Link?,
        modifyEditTextFocusInfoForNoFocusCallback: ((binding: ArticleRichBaseBinding) -> Unit)?
    ){
        host?.let {
            val viewModel = it.getCurrentViewModel()
            link?.also { image ->
                // before insert link, check whether exceed length increase
                val isExceedMaxCommentLength = it.getCurrentThreadAdapter()?.checkInsertLength(
                    viewModel.isAnonymousPost(),
                    viewModel.canPostThread(),
                    viewModel.isAllowedComment(),
                    image,
                    { showExceededToast(pk = it) }
                ) ?: false
                // A missing thread adapter counts as not exceeded, so the insertion goes ahead.
                // When the limit is exceeded, nothing is inserted; the lambda passed to the check
                // shows the exceeded toast.
                if (!isExceedMaxCommentLength) {
                    // Runs before getCurrentEditTextForFocus is called for the insertion.
                    modifyEditTextFocusInfoForNoFocusCallback?.invoke(binding)
                    PublisherItemsInsertUtils.insertLink(
                        viewModel.getThreadItems(),
                        image,
                        it.getCurrentEditTextForFocus(binding),
                        viewModel.getItemAdapter()
                    )
                }
            }
        }
    }
}
