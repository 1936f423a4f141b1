package com.oplus.community.common.ui.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry as gsb
import com.bumptech.glide.load.model.GlideUrl as s36
import com.bumptech.glide.module.LibraryGlideModule as z58
import com.dalreren.perftest.ApiClientManager as g9a
import com.oplus.community.model.entity.AttachmentInfoDTO
import java.io.InputStream

class OrbitLibraryGlideModule : z58() {
    override fun registerComponents(context: Context, glide: Glide, registry: gsb) {
        // One client instance is passed to both factories below, so URL and attachment loads go
        // through the same interceptors.
        val client = g9a.getHttpClient()
        registry.replace(s36::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
        registry.append(AttachmentInfoDTO::class.java, InputStream::class.java, AttachmentGlideLoader.Factory(client))
    }

    private companion object
}
