/*
 * Loads images into views through Glide and sizes a video player inside a ConstraintLayout. Both
 * image loaders first look up the view's activity. When there is none or it is not alive, they set
 * the placeholder resource directly and start no Glide load. Otherwise they pick an image source,
 * or fall back to the same placeholder. The video layout reads the local attachment's dimensions
 * and the large-layout setting to choose the player's width, and the object at the end exposes the
 * attachment loader as AttachmentImageHelper.loadAttachmentImage.
 */
package com.dalreren.perftest

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.oplus.community.common.ui.R
import com.oplus.community.common.ui.view.VideoPlayerView
import com.oplus.community.model.entity.AttachmentUiModel
import com.oplus.community.model.entity.LocalAttachmentInfo
import com.oplus.community.resources.R.drawable

private val placeholderDrawable: Drawable? =
    getDrawableCompat(AppComponent.instance.context, drawable.bg_default_image_place_holder)

/**
 * Edits a copy of the layout's constraints and applies it at the end, so only the video view's
 * width changes. A vertical video on a layout that is not large gets the fixed list width and the
 * small control mode. Every other case gets width 0, which ConstraintLayout treats as
 * match-constraint. For example, a 1080 by 1920 local video counts as vertical, while a null
 * attachment or one with a zero dimension does not.
 */
fun applyVideoLayout(constraintLayout: ConstraintLayout, videoAttachment: AttachmentUiModel?, videoView: VideoPlayerView) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(constraintLayout)
    if (videoAttachment?.localInfo?.let(::isVertical) == true) {
        if (!constraintLayout.context.isLargeLayoutConfigured()) {
            constraintSet.constrainWidth(videoView.id, constraintLayout.resources.getDimensionPixelSize(R.dimen.article_vertical_video_width_in_list))
            videoView.setIsUseSmallControlModel(true)
        } else {
            constraintSet.constrainWidth(videoView.id, 0)
        }
    } else {
        constraintSet.constrainWidth(videoView.id, 0)
    }
    constraintSet.applyTo(constraintLayout)
}

fun loadAttachmentImage(imageView: AppCompatImageView, attachmentUiModel: AttachmentUiModel?) {
    val context = imageView.context
    val activity = findActivity(context)
    if (activity == null || !isAlive(activity)) {
        imageView.setImageResource(drawable.bg_default_image_place_holder)
        return
    }
    attachmentUiModel?.let {
        // A remote image takes priority over the local file. The local uri is used only when there
        // is no image, and Uri.EMPTY means there is no local file either, so the placeholder is
        // loaded.
        if (it.image == null) {
            if (Uri.EMPTY == attachmentUiModel.localInfo.uri) {
                Glide.with(context)
                    .load(drawable.bg_default_image_place_holder)
                    .into(imageView)
            } else {
                Glide.with(context)
                    .load(attachmentUiModel.localInfo.uri)
                    .into(imageView)
            }
        } else {
            Glide.with(context)
                .load(it.image)
                .placeholder(drawable.bg_default_image_place_holder)
                .into(imageView)
        }
    } ?: Glide.with(context)
        .load(drawable.bg_default_image_place_holder)
        .into(imageView)
}

fun loadImageUrl(imageView: ImageView, url: String?) {
    val context = imageView.context
    val activity = findActivity(context)
    if (activity == null || !isAlive(activity)) {
        imageView.setImageResource(drawable.bg_default_image_place_holder)
        return
    }
    // Null and empty strings both show the placeholder instead of being passed to Glide.
    if (url.isNullOrEmpty()) {
        Glide.with(context)
            .load(drawable.bg_default_image_place_holder)
            .into(imageView)
    } else {
        Glide
            .with(context)
            .load(url)
            .into(imageView)
    }
}

private fun getDrawableCompat(context: Context, @DrawableRes resId: Int): Drawable? =
    ContextCompat.getDrawable(context, resId)

/** A local image or video is vertical when it is at least as high as it is wide. */
private fun isVertical(localInfo: LocalAttachmentInfo): Boolean =
    localInfo.height > 0 && localInfo.width > 0 && localInfo.height >= localInfo.width

/** The helpers of this file in the form `AttachmentImageHelper.x(...)` the editor's rows call. */
object AttachmentImageHelper {

    /**
     * Calls the top-level function by its full name, because an unqualified call here would
     * resolve to this member and call itself.
     */
    fun loadAttachmentImage(imageView: AppCompatImageView, attachmentUiModel: AttachmentUiModel?) =
        com.dalreren.perftest.loadAttachmentImage(imageView, attachmentUiModel)
}
