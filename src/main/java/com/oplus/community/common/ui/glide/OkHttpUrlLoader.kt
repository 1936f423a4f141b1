package com.oplus.community.common.ui.glide

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher as h9a
import com.bumptech.glide.load.Options as rda
import com.bumptech.glide.load.model.GlideUrl as s36
import com.bumptech.glide.load.model.MultiModelLoaderFactory as to9
import com.bumptech.glide.load.model.ModelLoader as yh9
import com.bumptech.glide.load.model.ModelLoaderFactory as zh9
import okhttp3.Call
import okhttp3.OkHttpClient
import java.io.InputStream

class OkHttpUrlLoader(private val client: Call.Factory) : yh9<s36, InputStream> {
    override fun buildLoadData(
        model: s36,
        width: Int,
        height: Int,
        options: rda
    ): yh9.LoadData<InputStream>? {
        return yh9.LoadData(model, h9a(client, model))
    }

    /**
     * Accepts every model; this loader never declines an s36.
     */
    override fun handles(model: s36): Boolean = true

    /**
     * Factory for [OkHttpUrlLoader]s; falls back to a shared client when none is given.
     */
    class Factory(private val client: Call.Factory? = getClient()) : zh9<s36, InputStream> {
        /**
         * A null constructor client falls back to the shared lazily created client here.
         */
        override fun build(multiFactory: to9): yh9<s36, InputStream> =
            OkHttpUrlLoader(client = client ?: getClient())

        override fun teardown() {
            // Do nothing, this instance doesn't own the client.
        }

        private companion object {
            @Volatile
            private var internalClient: Call.Factory? = null

            /**
             * Returns a lazily initialized [okhttp3.Call.Factory].
             */
            private fun getClient(): Call.Factory {
                // Double-checked locking. The @Volatile field lets this unlocked check see a fully
                // built client, and the second check under the lock stops two threads from each
                // creating one.
                if (internalClient == null) {
                    synchronized(Factory::class.java) {
                        if (internalClient == null) {
                            internalClient = OkHttpClient()
                        }
                    }
                }
                // Non-null here because the field is only ever assigned a new client and never
                // cleared.
                return internalClient!!
            }
        }
    }
}
