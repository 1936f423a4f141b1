package com.dalreren.perftest

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.oplus.community.model.entity.CommentDTO

/**
 * What a comment row and its quote group ask of the page that lists them: the row's menu, the
 * tips of its badges, the author tag and the time format, and the lifecycle the row's views follow.
 */
interface CommentEventListener {

    /** The row's more button was pressed. */
    fun onCommentMoreClick(comment: CommentDTO?)

    /** The "merged discussion" badge was pressed: explain it next to [view]. */
    fun showMergedDiscussionTips(view: View)

    /** The "featured" badge was pressed: explain it next to [view]. */
    fun showFeaturedTips(view: View)

    /** Whether the row shows the tag of the thread's author. */
    fun isAuthorTagVisible(comment: CommentDTO?): Boolean

    /** How the row writes its time. */
    fun getDateFormats(): DateFormats?

    /** The lifecycle of the page's views. */
    fun getViewLifecycle(): LifecycleOwner?

    /** What the row's images do when tapped. */
    fun getMediaClickHandler(): MediaClickHandler?

    /** The row's like button was pressed. */
    fun onPraiseClick(comment: CommentListItem.Comment?)
}
