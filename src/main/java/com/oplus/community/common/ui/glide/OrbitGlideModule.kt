package com.oplus.community.common.ui.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry as gsb
import com.bumptech.glide.annotation.GlideModule as py3
import com.bumptech.glide.module.AppGlideModule as m36
import com.dalreren.perftest.ApiClientManager as g9a
import com.oplus.community.model.entity.AttachmentInfoDTO
import java.io.InputStream

@py3
class OrbitGlideModule : m36() {
    /**
     * Registers AttachmentGlideLoader for AttachmentInfoDTO models, producing InputStream data
     * with the client from g9a.getHttpClient().
     */
    override fun registerComponents(context: Context, glide: Glide, registry: gsb) {
        registry.replace(AttachmentInfoDTO::class.java, InputStream::class.java, AttachmentGlideLoader.Factory(g9a.getHttpClient()))
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // No custom options are applied.
    }

    companion object
}
