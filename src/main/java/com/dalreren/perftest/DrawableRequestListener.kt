/*
 * Lets a caller act on an image as soon as Glide has loaded it, without taking over how Glide
 * shows the image or handles a failure.
 */
package com.dalreren.perftest

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Hands a loaded image to [onReady]; Glide still puts it into the target.
 */
class DrawableRequestListener(private val onReady: (Drawable) -> Unit) : RequestListener<Drawable> {

    /**
     * False lets Glide go on with its own failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

    /**
     * onReady sees the image first; false leaves showing it to Glide.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onReady(resource)
        return false
    }
}
