/*
 * Top-level binding helpers that load an attachment into an image or grid, wire clicks on a user
 * row, and fill and wire a stack of member avatars. When the attachment is null, the image helpers
 * reset the view to a placeholder or an empty grid and clear a click listener, so a recycled view
 * keeps no stale image.
 */
package com.dalreren.perftest

import android.content.Intent
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.oplus.community.circle.AiAssistAvatarListActivity
import com.oplus.community.circle.ui.widget.AvatarStackLayout
import com.oplus.community.common.entity.UserInfo
import com.oplus.community.common.ui.widget.SquareNineView
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.resources.R

/**
 * 绑定图片到ShapeableImageView
 */
fun bindImage(
    imageView: ShapeableImageView,
    attachment: AttachmentInfoDTO?,
    handler: CommentActionHandler?
) {
    if (attachment != null) {
        Glide.with(imageView.context)
            .load(attachment.url)
            .placeholder(R.drawable.bg_default_image_place_holder)
            .into(imageView)
        // The handler receives only the attachment's attachId, not the whole attachment.
        imageView.setOnClickListener { handler?.onImageClick(attachment.attachId) }
    } else {
        imageView.setImageResource(R.drawable.bg_default_image_place_holder)
        imageView.setOnClickListener(null)
    }
}

/**
 * 绑定图片到SquareNineView
 */
fun bindSquareNine(
    squareNineView: SquareNineView,
    attachment: AttachmentInfoDTO?,
    attachmentHandler: AttachmentClickHandler?
) {
    if (attachment != null) {
        squareNineView.setImages(listOf(attachment))
        squareNineView.setOnImageClickListener { _, _ ->
            attachmentHandler?.onAttachmentClick(attachment)
        }
    } else {
        squareNineView.setImages(emptyList())
        squareNineView.setOnClickListener(null)
    }
}

/**
 * 绑定用户布局点击事件
 */
fun bindUserLayout(layout: ConstraintLayout, userInfo: UserInfo) {
    layout.setOnClickListener {
        // The signed-in user's own profile opens through LoginNavigator; any other user opens
        // their homepage with both log strings empty.
        if (UserSession.isCurrentUser(userInfo.id)) {
            LoginNavigator.openMyProfile(layout.context)
        } else {
            layout.context.openUserHomepageWithLog(userInfo.id, "", "")
        }
    }
}

fun bindAvatarStack(avatarStackLayout: AvatarStackLayout, members: List<UserInfo>?) {
    // A null list changes nothing, so any avatars set earlier stay shown.
    if (members != null) {
        // Only the first three avatars are shown; with five members, all five URLs are parsed and
        // the list is then cut to three.
        val list = members.map { Uri.parse(it.avatar.url) }.take(3)
        avatarStackLayout.setAvatars(list)
    }
}

fun bindMembersClick(layout: AvatarStackLayout, members: List<UserInfo>?) {
    // A null or empty list sets no listener, so a listener set earlier stays in place.
    if (!members.isNullOrEmpty()) {
        layout.setOnClickListener {
            // members must be an ArrayList at runtime for the cast to succeed; it is passed to the
            // avatar list screen under the extra key.
            it.context.startActivity(
                Intent(it.context, AiAssistAvatarListActivity::class.java)
                    .putParcelableArrayListExtra("key_ai_assist_avatar_list", members as ArrayList<UserInfo>)
            )
        }
    }
}
