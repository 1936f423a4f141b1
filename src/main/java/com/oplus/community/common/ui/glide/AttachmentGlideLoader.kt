package com.oplus.community.common.ui.glide

import android.net.Uri
import com.bumptech.glide.load.Options as rda
import com.bumptech.glide.load.model.GlideUrl as s36
import com.bumptech.glide.load.model.ModelCache as xh9
import com.bumptech.glide.load.model.ModelLoader as yh9
import com.bumptech.glide.load.model.ModelLoaderFactory as zh9
import com.bumptech.glide.load.model.MultiModelLoaderFactory as to9
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader as tq0
import com.dalreren.perftest.Logger as t36
import com.dalreren.perftest.SignInterceptor as n5a
import com.oplus.community.model.entity.AttachmentInfoDTO
import okhttp3.OkHttpClient
import java.io.InputStream

class AttachmentGlideLoader(
    private val client: OkHttpClient?,
    concreteLoader: yh9<s36, InputStream>?,
    modelCache: xh9<AttachmentInfoDTO, s36>?
) : tq0<AttachmentInfoDTO>(concreteLoader, modelCache) {

    override fun getAlternateUrls(
        model: AttachmentInfoDTO,
        width: Int,
        height: Int,
        options: rda?
    ): MutableList<String?> {
        return model.getUrls(width, height).toMutableList<String?>()
    }

    override fun getUrl(model: AttachmentInfoDTO, width: Int, height: Int, options: rda?): String {
        var url: String? = ""
        // GIF URLs skip getScaledUrl and t36.j.l and are returned exactly as stored.
        if(model.url?.endsWith(".gif") == true) {
            url = model.url
            return url ?: ""
        }

        url = model.getScaledUrl(width, height)
        t36.d("AttachmentGlideLoader", url)
        return url
    }

    override fun handles(model: AttachmentInfoDTO): Boolean {
        // Pushes the URL's host to the client's n5a interceptors before loading. A URL without a
        // parsable host propagates nothing, but the model is still handled.
        model.url?.let { Uri.parse(it) }?.apply {
            host?.also { propagateHost(it) }
        }
        // Only a null url makes this loader decline the model.
        return model.url != null
    }

    private fun propagateHost(host: String) {
        client?.interceptors
            ?.filterIsInstance<n5a>()
            ?.forEach { it.addHost(host) }
    }

    /**
     * The default factory for [AttachmentInfoDTO]s.
     */
    class Factory(private val client: OkHttpClient?) : zh9<AttachmentInfoDTO, InputStream?> {
        /**
         * Built once per factory and passed to every loader it creates, so all of them share it.
         */
        private val modelCache = xh9<AttachmentInfoDTO, s36>(512L)

        override fun build(multiFactory: to9): yh9<AttachmentInfoDTO, InputStream?> {
            // The s36 to InputStream loader is looked up from the registry, so it is whichever
            // loader is registered for that pair.
            return AttachmentGlideLoader(
                client,
                multiFactory.build(s36::class.java, InputStream::class.java),
                modelCache
            )
        }

        override fun teardown() {
            // Empty
        }
    }
}
