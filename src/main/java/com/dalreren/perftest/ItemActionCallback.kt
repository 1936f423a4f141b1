package com.dalreren.perftest

import android.view.View

/**
 * The poll rows' actions in the editor: end time, options, option images.
 */
interface ItemActionCallback {

    fun onTimerSelected(timerItem: ArticleItem2)

    fun onPollOptionRemoved(
        isDirectDelete: Boolean,
        view: View,
        pollOptionItem: ArticleItem2,
        viewHolder: PollOptionViewHolder2?
    ): Boolean

    fun onPollImageInserted(currentPollItem: ArticleItem2)

    fun hasDeleteButton(): Boolean

    fun onPollImageRemoved(view: View, pollOptionItem: ArticleItem2)

    fun onAddPollOption()

    /** [onPollOptionRemoved] in the form the option rows call it. */
    fun handleOptionClick(isDirectDelete: Boolean, view: View, item: ArticleItem2, holder: PollOptionViewHolder2?) =
        onPollOptionRemoved(isDirectDelete, view, item, holder)

    /** [hasDeleteButton] in the form the option rows call it. */
    fun canHandleLongClick() = hasDeleteButton()
}

typealias PollOptionViewHolder2 = ItemViewHolder
