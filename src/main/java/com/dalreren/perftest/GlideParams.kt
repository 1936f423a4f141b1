package com.dalreren.perftest

import android.content.Context
import com.bumptech.glide.Glide
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader

/**
 * Sets Glide up ahead of the first image: builds it with the app's modules (OrbitGlideModule and
 * OrbitLibraryGlideModule register the OkHttp and attachment loaders), and the big image viewer of
 * the gallery on it.
 */
object GlideParams {

    fun init(context: Context) {
        Glide.get(context.applicationContext)
        BigImageViewer.initialize(GlideImageLoader.with(context.applicationContext))
    }
}
