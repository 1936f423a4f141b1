/*
 * This library Glide module sends GlideUrl loads through OkHttpUrlLoader and adds
 * AttachmentGlideLoader for attachments, and both use one client from ApiClientManager.
 */
package com.oplus.community.common.ui.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule
import com.dalreren.perftest.ApiClientManager
import com.oplus.community.model.entity.AttachmentInfoDTO
import java.io.InputStream

class OrbitLibraryGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = ApiClientManager.getHttpClient()
        // Once replaced, OkHttpUrlLoader is the sole GlideUrl to InputStream loader. It is what
        // AttachmentGlideLoader gets when it looks that pair up.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
        // append adds this loader after any existing ones for the pair.
        registry.append(AttachmentInfoDTO::class.java, InputStream::class.java, AttachmentGlideLoader.Factory(client))
    }

    private companion object
}
