package com.oplus.community.common.ui.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.dalreren.perftest.g9a
import com.dalreren.perftest.gsb
import com.dalreren.perftest.s36
import com.dalreren.perftest.z58
import com.oplus.community.model.entity.AttachmentInfoDTO
import java.io.InputStream

class OrbitLibraryGlideModule : z58() {
    override fun a(context: Context, glide: Glide, registry: gsb) {
        // One client instance is passed to both factories below, so URL and attachment loads go
        // through the same interceptors.
        val client = g9a.a.b()
        registry.o(s36::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
        registry.s(AttachmentInfoDTO::class.java, InputStream::class.java, AttachmentGlideLoader.Factory(client))
    }

    private companion object
}
