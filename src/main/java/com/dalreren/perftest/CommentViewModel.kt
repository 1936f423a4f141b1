package com.dalreren.perftest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.oplus.community.circle.ui.fragment.CommentPanelFragment
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.sticker.ui.entity.StickerPack

/**
 * The state of one comment panel: the draft being written (text, quote, one image) and where the
 * panel was opened from. The draft is the comment view model's pending comment itself, so what is
 * typed stays there when the panel closes and shows again when it reopens.
 */
class CommentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Whether the panel was opened from the comment detail page (a reply) rather than the thread. */
    val isFromCommentDetail: Boolean =
        savedStateHandle.get<Boolean>(CommentPanelFragment.KEY_IS_FROM_COMMENT_DETAIL) ?: false

    private val _draft = MutableLiveData<CommentDraft>()
    val draft: LiveData<CommentDraft> = _draft

    val stickerPacks: LiveData<List<StickerPack>> = StickerRepository.getStickerPacksFlow().asLiveData()

    /** Whether the draft edits a comment that was already sent. */
    val isEditMode: Boolean
        get() = _draft.value?.isEdit ?: false

    /** A comment carries one image at most. */
    val isImageLimitReached: Boolean
        get() = _draft.value?.attachmentUiModel != null

    /** The comment sheet keeps the height of its content; it is not opened to fill the screen. */
    val isMatchScreen: Boolean = false

    fun initDraft(pending: CommentDraft) {
        _draft.value = pending
    }

    fun updateContent(content: CharSequence?) = update { it.content = content }

    fun updateAttachment(attachmentUiModel: AttachmentUiModel?) = update { it.attachmentUiModel = attachmentUiModel }

    /** Takes the image out; an upload still running for it drops its result. */
    fun removeAttachment() = update {
        it.attachmentUiModel?.isRemoved = true
        it.attachmentUiModel = null
    }

    fun removeQuote() = update { it.quotable = null }

    private fun update(change: (CommentDraft) -> Unit) {
        val current = _draft.value ?: return
        change(current)
        _draft.value = current
    }
}
