/*
 * This is the app-level Glide module, found through @GlideModule. For AttachmentInfoDTO to
 * InputStream loads it installs AttachmentGlideLoader on the client from ApiClientManager, and it
 * leaves builder options at their defaults.
 */
package com.oplus.community.common.ui.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.dalreren.perftest.ApiClientManager
import com.oplus.community.model.entity.AttachmentInfoDTO
import java.io.InputStream

@GlideModule
class OrbitGlideModule : AppGlideModule() {
    /**
     * Registers AttachmentGlideLoader for AttachmentInfoDTO models, producing InputStream data
     * with the client from ApiClientManager.getHttpClient().
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops every loader already registered for this model and data pair, including
        // one appended by a library module. This factory is then the only one serving these
        // models.
        registry.replace(AttachmentInfoDTO::class.java, InputStream::class.java, AttachmentGlideLoader.Factory(ApiClientManager.getHttpClient()))
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // No custom options are applied.
    }

    companion object
}
