package com.dalreren.perftest

import android.view.View
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.resources.R

/**
 * Callbacks for handling poll option item actions.
 *
 * @param insertPollImage Called to insert a poll option image.
 * @param addPollOptionItem Called to add a poll option.
 * @param selectPollEndTime Called when an end time item is selected.
 * @param removePollOptionItem Called to remove a poll option item.
 * @param removePollOptionImage Called to remove a poll option image.
 * @param hasDisplayPollOptionDeleteBtn Tells whether the delete button of a poll option is shown.
 */
class PollOptionCallbacks(
    private val insertPollImage: ((BaseCommentItem) -> Unit)?,
    private val addPollOptionItem: (() -> Unit)?,
    private val selectPollEndTime: ((BaseCommentItem) -> Unit)?,
    private val removePollOptionItem: ((Boolean, View, BaseCommentItem, ItemViewHolder?) -> Unit)?,
    private val removePollOptionImage: ((View, List<AttachmentInfoDTO>, Int) -> Unit)?,
    private val hasDisplayPollOptionDeleteBtn: (() -> Boolean)?
) : ItemActionCallback {

    /**
     * Every callback is optional. A null callback turns the matching action into a no-op.
     */
    override fun onTimerSelected(timerItem: BaseCommentItem) {
        selectPollEndTime?.invoke(timerItem)
    }

    override fun onPollOptionRemoved(
        isDirectDelete: Boolean,
        view: View,
        pollOptionItem: BaseCommentItem,
        viewHolder: ItemViewHolder?
    ): Boolean {
        // Returns true as handled even when the option is unchangeable and nothing is removed.
        val opt = pollOptionItem.pollOption()
        if (opt.isChangeable()) {
            removePollOptionItem?.invoke(
                isDirectDelete,
                view,
                pollOptionItem,
                viewHolder
            )
        }
        return true
    }

    override fun onPollImageInserted(currentPollItem: BaseCommentItem) {
        insertPollImage?.invoke(currentPollItem)
    }

    override fun hasDeleteButton(): Boolean {
        // With no callback, the delete button counts as hidden.
        return hasDisplayPollOptionDeleteBtn?.invoke() ?: false
    }

    override fun onPollImageRemoved(view: View, pollOptionItem: BaseCommentItem) {
        val opt = pollOptionItem.pollOption()
        // Unchangeable options show a tip instead of removing the image.
        if (!opt.isChangeable()) {
            showToast(view.context, R.string.publisher_poll_option_can_not_change_tips)
            return
        }
        // Only a ChoiceItem with a local attachment yields an image. Anything else leaves the list
        // empty, and nothing is removed.
        val imagesToShow = arrayListOf<AttachmentInfoDTO>()
        if (opt is ChoiceItem) {
            val p = opt.attachment()
            if (p != null) {
                p.localAttachment()?.let { image ->
                    imagesToShow.add(
                        AttachmentInfoDTO.fromUrlWithType(
                            image.uri().toString(),
                            image.type()
                        )
                    )
                }
            }
        }
        if (imagesToShow.isNotEmpty()) {
            // The list holds at most one image, so start index 0 points at that image.
            removePollOptionImage?.invoke(
                view,
                imagesToShow,
                0
            )
        }
    }

    override fun onAddPollOption() {
        addPollOptionItem?.invoke()
    }
}
