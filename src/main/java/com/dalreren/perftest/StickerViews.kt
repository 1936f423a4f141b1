/*
 * Binds sticker images and emoji text into Android views. Images load with Glide. loadPreview and
 * the ImageView extension both go through loadImageUri, which shows the shared default placeholder
 * while loading and also uses it for error and fallback when no drawable is given. loadImage loads
 * image stickers as bitmaps, and setEmojiText shows an emoji sticker's code point.
 */
package com.dalreren.perftest

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oplus.community.resources.R
import com.oplus.community.sticker.ui.entity.EmojiSticker
import com.oplus.community.sticker.ui.entity.ImageSticker
import com.oplus.community.sticker.ui.entity.Previewable
import com.oplus.community.sticker.ui.entity.Sticker

fun loadPreview(view: ImageView, sticker: Previewable?) {
    // A null sticker gives a null uri; with both drawables null, that case shows the default
    // placeholder.
    loadImageUri(view, sticker?.resolveUri(view.context), error = null, fallback = null)
}

/**
 * Loads [uri] into [view]; [error] shows when it fails, [fallback] when there is no uri (the
 * placeholder for either when null).
 */
fun loadImageUri(view: ImageView, uri: Uri?, error: Drawable?, fallback: Drawable?) {
    val request = Glide.with(view).load(uri).placeholder(R.drawable.bg_default_image_place_holder)
    val withError = error?.let { request.error(it) } ?: request.error(R.drawable.bg_default_image_place_holder)
    val withFallback = fallback?.let { withError.fallback(it) } ?: withError.fallback(R.drawable.bg_default_image_place_holder)
    withFallback.into(view)
}

/**
 * Without this name, the extension would compile to the same JVM signature as the top-level
 * loadImageUri above.
 */
@JvmName("loadImageUriInto")
fun ImageView.loadImageUri(uri: Uri?, error: Drawable?, fallback: Drawable?) = loadImageUri(this, uri, error, fallback)

fun loadImage(view: ImageView, sticker: Sticker?) {
    // A null sticker or a non-ImageSticker gives a null model. With no fallback set, Glide shows
    // the error drawable, here the placeholder.
    Glide.with(view).asBitmap().load((sticker as? ImageSticker)?.getStickerUri(view.context))
        .placeholder(R.drawable.bg_default_image_place_holder)
        .error(R.drawable.bg_default_image_place_holder)
        .into(view)
}

fun setEmojiText(view: TextView, sticker: Sticker?) {
    // A null sticker or a non-emoji sticker sets the text to null, because the safe cast yields
    // null.
    view.text = (sticker as? EmojiSticker)?.codePoint
}
