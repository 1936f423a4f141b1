package com.dalreren.perftest

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.DataSource as GlideDataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.penfeizhou.animation.FrameAnimationDrawable

/** Glide's target of a given size that the caller fills. */
typealias ImageTarget<T> = CustomTarget<T>

/** Glide's transition into a loaded resource. */
typealias ImageTransition<R> = Transition<R>

/** Glide's listener of a request's outcome. */
typealias ImageTranscoder<R> = RequestListener<R>

/** Where Glide got a resource from (memory, disk, remote). */
typealias DataSource = GlideDataSource

/** Glide's failure of a load. */
typealias LoadException = GlideException

/** An animated (WebP) drawable as Glide hands it over. */
typealias FrameDrawable = FrameAnimationDrawable<*>

/** The frame the drawable shows now, drawn into a bitmap of its size; null when it has no size. */
fun FrameDrawable.extractBitmap(): Bitmap? {
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return null
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    draw(canvas)
    return bitmap
}

/** Glide's options of a request. */
typealias ImageRequestOptions = RequestOptions
