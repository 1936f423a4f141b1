package com.oplus.community.common.ui.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.dalreren.perftest.g9a
import com.dalreren.perftest.gsb
import com.dalreren.perftest.m36
import com.dalreren.perftest.py3
import com.oplus.community.model.entity.AttachmentInfoDTO
import java.io.InputStream

@py3
class OrbitGlideModule : m36 {
    /**
     * Registers AttachmentGlideLoader for AttachmentInfoDTO models, producing InputStream data
     * with the client from g9a.a.b().
     */
    override fun a(context: Context, glide: Glide, registry: gsb) {
        registry.o(AttachmentInfoDTO::class.java, InputStream::class.java, AttachmentGlideLoader.Factory(g9a.a.b()))
    }

    override fun b(context: Context, builder: GlideBuilder) {
        // No custom options are applied.
    }

    companion object
}
