package com.dalreren.perftest

import android.view.View

/**
 * The poll rows' actions in the editor: end time, options, option images.
 */
interface ItemActionCallback {

    fun onTimerSelected(timerItem: BaseCommentItem)

    fun onPollOptionRemoved(
        isDirectDelete: Boolean,
        view: View,
        pollOptionItem: BaseCommentItem,
        viewHolder: ItemViewHolder?
    ): Boolean

    fun onPollImageInserted(currentPollItem: BaseCommentItem)

    fun hasDeleteButton(): Boolean

    fun onPollImageRemoved(view: View, pollOptionItem: BaseCommentItem)

    fun onAddPollOption()

    /** [onPollOptionRemoved] in the form the option rows call it. */
    fun handleOptionClick(isDirectDelete: Boolean, view: View, item: BaseCommentItem, holder: ItemViewHolder?) =
        onPollOptionRemoved(isDirectDelete, view, item, holder)

    /** [hasDeleteButton] in the form the option rows call it. */
    fun canHandleLongClick() = hasDeleteButton()
}
