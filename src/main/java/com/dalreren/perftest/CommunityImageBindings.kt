/*
 * Binding adapters that load avatars, attachment images, URL images and medal icons into image
 * views through Glide, and set a few click listeners. Each loader first resolves the view's
 * context to an activity; when there is none or it is not alive, it sets a default drawable on the
 * view directly and starts no Glide request. loadImageUrl parses its string and hands off to
 * loadImageUri, and loadImage uses loadImageUri for its fallback URL, so palette listening for
 * plain URIs happens only there. These functions share the JVM class CommunityBindingsKt with the
 * view-size binding.
 */
@file:JvmName("CommunityBindingsKt")
@file:JvmMultifileClass

package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.oplus.community.common.entity.LiteUser
import com.oplus.community.common.ui.widget.AvatarLayout
import com.oplus.community.common.ui.widget.SquareNineView
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.oplus.community.model.entity.CircleArticle
import com.oplus.community.resources.R

/** The activity behind [context], or null: [Context.findActivity] in the binding adapters' call form. */
fun findActivity(context: Context?): Activity? = context.findActivity()

/** [Activity.isAlive] in the binding adapters' call form. */
fun isAlive(activity: Activity): Boolean = activity.isAlive()

public fun loadAvatar(imageView: ImageView, avatarUrl: String?) {
    val context = imageView.context

    // 1. 获取 Activity 并安全检查
    val activity = findActivity(context)
    // The view still shows the default avatar, but no request is started against an activity that
    // is not alive.
    if (activity == null || !isAlive(activity)) {
        imageView.setImageResource(R.drawable.ic_avatar_default)
        return
    }

    // A null URL still goes through Glide, so any earlier request on this view is replaced by the
    // default drawable; a failing URL ends on the same drawable through error().
    if (avatarUrl == null) {
        Glide.with(context)
            .load(R.drawable.ic_avatar_default)
            .into(imageView)
    } else {
        Glide.with(context)
            .load(avatarUrl)
            .error(R.drawable.ic_avatar_default)
            .into(imageView)
    }
}

public fun loadAttachmentImage(imageView: ImageView, attachment: AttachmentInfoDTO?) {
    val context = imageView.context
    // 1. 获取 Activity 并安全检查
    val activity = findActivity(context)
    if (activity == null || !isAlive(activity)) {
        imageView.setImageResource(R.drawable.bg_default_image_place_holder)
        return
    }
    // Only image attachments load their snapshot; the placeholder shows while loading and also
    // when the load fails.
    if (attachment != null && attachment.isImage()) {
        Glide.with(context)
            .load(attachment.snapshot)
            .placeholder(R.drawable.bg_default_image_place_holder)
            .error(R.drawable.bg_default_image_place_holder)
            .into(imageView)
    } else {
        Glide.with(context)
            .load(attachment)
            .placeholder(R.drawable.bg_default_image_place_holder)
            .error(R.drawable.bg_default_image_place_holder)
            .into(imageView)
    }
}

public fun loadImageUrl(
    imageView: ImageView,
    image: String?,
    paletteCallBack: PaletteCallbacks.Callback?,
    @Suppress("DEPRECATION") paletteRect: Rect?
) {
    // Null stays null, so loadImageUri shows the placeholder; any non-null string is parsed as
    // given.
    val imageUri = if (image == null) null else image.toUri()
    loadImageUri(imageView, imageUri, paletteCallBack, paletteRect)
}

public fun loadImageUri(
    imageView: ImageView,
    imageUri: android.net.Uri?,
    paletteCallBack: PaletteCallbacks.Callback?,
    @Suppress("DEPRECATION") paletteRect: Rect?
) {
    val context = imageView.context
    // 1. 获取 Activity 并安全检查
    val activity = findActivity(context)
    if (activity == null || !isAlive(activity)) {
        imageView.setImageResource(R.drawable.bg_default_image_place_holder)
        return
    }
    when {
        // No URI gives the placeholder; no palette callback loads with the placeholder on error;
        // with a callback, a request listener built from the URI string and paletteRect is added
        // and no error drawable is set.
        imageUri == null -> Glide.with(context).load(R.drawable.bg_default_image_place_holder).into(imageView)
        paletteCallBack == null ->
            Glide.with(context).load(imageUri).error(R.drawable.bg_default_image_place_holder).into(imageView)
        else -> Glide.with(context)
            .load(imageUri)
            .addListener(ImageRequestBuilder.create(imageUri.toString(), paletteRect).setCallback(paletteCallBack))
            .into(imageView)
    }
}

@Suppress("DEPRECATION")
public fun loadImage(
    imageView: ImageView,
    image: AttachmentInfoDTO?,
    fallbackUrl: String?,
    paletteCallBack: PaletteCallbacks.Callback?,
    paletteRect: Rect?
) {
    val context = imageView.context
    // 1. 获取 Activity 并安全检查
    val activity = findActivity(context)
    if (activity == null || !isAlive(activity)) {
        imageView.setImageResource(R.drawable.bg_default_image_place_holder)
        return
    }
    when {
        // An attachment wins over fallbackUrl: a local file loads from its Uri, otherwise the
        // attachment object itself is the Glide model.
        image != null -> {
            Glide.with(context)
                .load(if (image.isLocalFile()) image.getUri() else image)
                .apply(ImageRequestOptions())
                .run {
                    if (paletteCallBack != null) {
                        // The palette listener is keyed by the attachment's url, turned into an
                        // empty string when null.
                        addListener(ImageRequestBuilder.create(image.url.orEmpty(), paletteRect).setCallback(paletteCallBack))
                    } else {
                        this
                    }
                }
                .placeholder(R.drawable.bg_default_image_place_holder)
                .error(R.drawable.bg_default_image_place_holder)
                .into(imageView)
        }
        // The fallback loads without palette and repeats the activity check inside loadImageUri.
        fallbackUrl != null -> loadImageUri(imageView, fallbackUrl.toUri(), paletteCallBack = null, paletteRect = null)
        else -> {
            Glide.with(context)
                .load(R.drawable.bg_default_image_place_holder)
                .into(imageView)
        }
    }
}

public fun bindAvatar(
    avatar: AvatarLayout,
    user: LiteUser?,
    referer: String?,
    entryName: String?,
    isPreview: Boolean?
) {
    avatar.bindUser(user, referer.toString(), entryName.toString(), isPreview)
}

public fun bindMedalIcon(imageView: ImageView, userId: Long?, medalIcon: String?, screenName: String?, preview: Boolean?) {
    // Visibility is set before the activity check, so a non-empty icon leaves the view visible
    // even when no load starts.
    imageView.isVisible = !medalIcon.isNullOrEmpty()
    if (medalIcon != null) {
        val context = imageView.context
        val activity = findActivity(context)
        // Returning here also skips setting the click listener below.
        if (activity == null || !isAlive(activity)) return
        Glide.with(context).load(medalIcon).into(imageView)
    }
    // A null preview counts as not a preview, so the listener is set; a null userId is sent to the
    // medal list as 0.
    if (preview != true) {
        imageView.setOnClickListener {
            ActivityRouter.navigate(
                RouteBuilder.create("reward/medalList").withParam("key_user_id", userId ?: 0L),
                it.context
            )
            Analytics.logEvent(
                "logEventViewMyMedals",
                "screen_name" to screenName,
                "button_name" to "header"
            )
        }
    }
}

@Suppress("kotlin:S6611")
public fun setActivatedState(button: ImageView, activated: Boolean) {
    button.isActivated = activated
}

public fun bindArticleImages(squareNineView: SquareNineView, circleArticle: CircleArticle?, imageHandler: CircleEventListener?) {
    val image = circleArticle?.firstImage
    // Only an article with exactly one image and a first image shows it; a null article, an
    // imageCount of 2, or no first image clears both click listeners but leaves any images set
    // earlier.
    if (image == null || circleArticle?.imageCount != 1) {
        squareNineView.setOnClickListener(null)
        squareNineView.setOnImageClickListener { _, _ -> }
    } else {
        squareNineView.setImages(listOf(image), true)
        squareNineView.setOnImageClickListener { _, _ ->
            imageHandler?.onArticleImageClick(circleArticle, null, 0)
        }
    }
}
