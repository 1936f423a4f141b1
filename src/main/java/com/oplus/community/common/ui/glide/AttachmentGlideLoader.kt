package com.oplus.community.common.ui.glide

import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.dalreren.perftest.Logger
import com.dalreren.perftest.SignInterceptor
import com.oplus.community.model.entity.AttachmentInfoDTO
import okhttp3.OkHttpClient
import java.io.InputStream

class AttachmentGlideLoader(
    private val client: OkHttpClient?,
    concreteLoader: ModelLoader<GlideUrl, InputStream>?,
    modelCache: ModelCache<AttachmentInfoDTO, GlideUrl>?
) : BaseGlideUrlLoader<AttachmentInfoDTO>(concreteLoader, modelCache) {

    override fun getAlternateUrls(
        model: AttachmentInfoDTO,
        width: Int,
        height: Int,
        options: Options?
    ): MutableList<String?> {
        return model.getUrls(width, height).toMutableList<String?>()
    }

    override fun getUrl(model: AttachmentInfoDTO, width: Int, height: Int, options: Options?): String {
        var url: String? = ""
        // GIF URLs skip getScaledUrl and Logger.d and are returned exactly as stored.
        if(model.url?.endsWith(".gif") == true) {
            url = model.url
            return url ?: ""
        }

        url = model.getScaledUrl(width, height)
        Logger.d("AttachmentGlideLoader", url)
        return url
    }

    override fun handles(model: AttachmentInfoDTO): Boolean {
        // Pushes the URL's host to the client's SignInterceptors before loading. A URL without a
        // parsable host propagates nothing, but the model is still handled.
        model.url?.let { Uri.parse(it) }?.apply {
            host?.also { propagateHost(it) }
        }
        // Only a null url makes this loader decline the model.
        return model.url != null
    }

    private fun propagateHost(host: String) {
        client?.interceptors
            ?.filterIsInstance<SignInterceptor>()
            ?.forEach { it.addHost(host) }
    }

    /**
     * The default factory for [AttachmentInfoDTO]s.
     */
    class Factory(private val client: OkHttpClient?) : ModelLoaderFactory<AttachmentInfoDTO, InputStream?> {
        /**
         * Built once per factory and passed to every loader it creates, so all of them share it.
         */
        private val modelCache = ModelCache<AttachmentInfoDTO, GlideUrl>(512L)

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AttachmentInfoDTO, InputStream?> {
            // The GlideUrl to InputStream loader is looked up from the registry, so it is whichever
            // loader is registered for that pair.
            return AttachmentGlideLoader(
                client,
                multiFactory.build(GlideUrl::class.java, InputStream::class.java),
                modelCache
            )
        }

        override fun teardown() {
            // Empty
        }
    }
}
