/*
 * Turns a GlideUrl into an InputStream for Glide by handing the URL to OkHttpStreamFetcher, which
 * runs the request on a Call.Factory. The nested Factory gives each loader it builds either its
 * own client or a single OkHttpClient that the companion creates on first use and shares.
 */
package com.oplus.community.common.ui.glide

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import okhttp3.Call
import okhttp3.OkHttpClient
import java.io.InputStream

class OkHttpUrlLoader(private val client: Call.Factory) : ModelLoader<GlideUrl, InputStream> {
    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // The GlideUrl doubles as the cache key. The network request is made through client only
        // when Glide runs the fetcher.
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(client, model))
    }

    /**
     * Accepts every model; this loader never declines a GlideUrl.
     */
    override fun handles(model: GlideUrl): Boolean = true

    /**
     * Factory for [OkHttpUrlLoader]s; falls back to a shared client when none is given.
     */
    class Factory(private val client: Call.Factory? = getClient()) : ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * A null client is replaced here by the shared client, so a built loader always has a
         * Call.Factory.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> =
            OkHttpUrlLoader(client = client ?: getClient())

        override fun teardown() {
            // Do nothing, this instance doesn't own the client.
        }

        private companion object {
            /**
             * Volatile lets a thread reading outside the lock see a client that another thread
             * assigned.
             */
            @Volatile
            private var internalClient: Call.Factory? = null

            /**
             * Returns a lazily initialized [okhttp3.Call.Factory].
             */
            private fun getClient(): Call.Factory {
                // This is double-checked locking. The outer check skips the lock once a client
                // exists. The inner check stops a thread that waited on the lock from creating a
                // second client.
                if (internalClient == null) {
                    synchronized(Factory::class.java) {
                        if (internalClient == null) {
                            internalClient = OkHttpClient()
                        }
                    }
                }
                // This is non-null here, because the block above assigns it and nothing shown
                // resets it to null.
                return internalClient!!
            }
        }
    }
}
