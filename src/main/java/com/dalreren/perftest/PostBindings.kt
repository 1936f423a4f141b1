/*
 * Wires post views to their data. Attachments fill an image grid that opens a gallery on tap, a
 * sort option's selection drives an image's selected state, and user names open that user's
 * homepage on click. Restricted users get a tip instead of navigation, and preview articles or
 * preview bindings skip the action.
 */
package com.dalreren.perftest

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.entity.SlimUserInfo
import com.oplus.community.common.entity.ThreadsSortBean
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.ui.widget.SquareNineView
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle

fun bindAttachments(
    squareNineView: SquareNineView,
    attachments: List<AttachmentInfoDTO>?,
    circleArticle: CircleArticle?
) {
    // A null list, an empty one or one with no photo-like entry hides the grid. Otherwise the
    // whole list, non-photo entries included, is handed to it.
    val hasImage = !attachments.isNullOrEmpty() && attachments.any { it.isPhotoLike() }
    squareNineView.visibility = if (hasImage) View.VISIBLE else View.GONE
    if (hasImage) {
        squareNineView.setAttachments(attachments ?: emptyList())
        // The tapped index serves both as the gallery's starting position and to pick the grid
        // child the gallery opens from.
        squareNineView.setOnImageClickListener { i, _ ->
            openAttachmentViewer(circleArticle, squareNineView, attachments, i)
        }
    }
}

private fun openAttachmentViewer(
    article: CircleArticle?, view: SquareNineView, images: List<AttachmentInfoDTO>?, position: Int
) {
    // Only a non-null article that reports preview blocks the gallery; a null article still opens
    // it.
    if (article?.isPreviewArticle() == true) return

    view.context.findActivity()?.let { activity ->
        GalleryNavigator.openGallery(
            activity,
            view.getChildAt(position),
            images,
            article,
            "Post_PostDetails",
            curPosition = position,
            6,
        )
    }
}

fun bindSelectedState(
    imageView: ImageView,
    sortBean: ThreadsSortBean?
) {
    imageView.isSelected = sortBean?.isSelected() ?: false
}

fun bindSlimUserClick(
    textView: TextView,
    userInfo: SlimUserInfo?
) {
    // With no user, no listener is set, and any earlier one stays on the view.
    if (userInfo == null) return
    textView.setOnClickListener {
        navigateToSlimUser(userInfo,textView,it )
    }
}

private fun navigateToSlimUser(info: SlimUserInfo,textView: TextView,  view: View) {
    if (LiteUser.isRestrictedUser(info.id)) {
        RestrictedUserTips.show(textView.context)
        return
    }
    textView.context.openUserHomepageWithLog(
        userId = info.id,
        null,
        null,
    )
}

fun bindUserClick(
    textView: TextView,
    userInfo: UserInfo?,
    preview: Boolean?
) {
    userInfo ?: return
    // Only an explicit true skips; a null preview still binds the click.
    if (preview == true) return
    textView.setOnClickListener {
        navigateToUser(userInfo,textView,it )
    }

}
private fun navigateToUser(info: UserInfo,textView: TextView,  view: View) {

    if (LiteUser.isRestrictedUser(info.id)) {
        RestrictedUserTips.show(textView.context)
        return
    }
    textView.context.openUserHomepageWithLog(
        userId = info.id,
        null,
        null,
    )
}
