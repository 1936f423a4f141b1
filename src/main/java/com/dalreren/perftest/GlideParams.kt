package com.dalreren.perftest

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Sets Glide up ahead of the first image: builds it with the app's modules (OrbitGlideModule and
 * OrbitLibraryGlideModule register the OkHttp and attachment loaders).
 */
object GlideParams {

    fun init(context: Context) {
        Glide.get(context.applicationContext)
    }
}
