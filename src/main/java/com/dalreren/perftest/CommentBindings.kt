@file:JvmName("CommentBindings")

package com.dalreren.perftest

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.view.isVisible
import com.oplus.community.common.ui.widget.EmoticonSpanTextView
import com.oplus.community.common.ui.widget.SquareNineView

/** How many lines a folded comment shows. */
private const val FOLDED_LINES = 5

/**
 * The comment's text; a long one stays folded to a few lines until the user unfolds it.
 */
fun setContent(view: EmoticonSpanTextView, commentSet: CommentSet?) {
    view.text = commentSet?.textContent
    val folded = commentSet != null && commentSet.isExpandable && !commentSet.isExpanded
    view.maxLines = if (folded) FOLDED_LINES else Int.MAX_VALUE
    view.ellipsize = if (folded) TextUtils.TruncateAt.END else null
}

/**
 * The comment's image, when it has one; a tap goes to [handler].
 */
fun setImages(view: SquareNineView, commentSet: CommentSet?, handler: MediaClickHandler?) {
    val attachment = commentSet?.attachmentUiModel?.attachmentInfo
    view.isVisible = attachment != null
    if (attachment == null) return
    view.setImages(listOf(attachment), true)
    view.setOnImageClickListener { _, image -> handler?.onAttachmentClick(attachment, image as? ImageView) }
}
