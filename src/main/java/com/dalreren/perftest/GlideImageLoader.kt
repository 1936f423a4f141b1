/*
 * Loads images through Glide as files, with an OkHttp integration installed when the loader is
 * built. Each load is tracked by request id in a map of weak references. A new load for the same
 * id releases the previous target first. Preloads go to untracked targets.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import okhttp3.OkHttpClient
import java.io.File
import java.lang.ref.WeakReference

class GlideImageLoader(context: Context?, okHttpClient: OkHttpClient?) :
    ImageLoader {

    companion object {
        fun create(context: Context?, okHttpClient: OkHttpClient?): GlideImageLoader {
            return GlideImageLoader(context, okHttpClient)
        }
    }

    private val requestManager: RequestManager

    init {
        // A null context throws a NullPointerException here, despite the nullable parameter.
        GlideOkHttpIntegration.install(Glide.get(context!!), okHttpClient)
        requestManager = Glide.with(context)
    }

    /**
     * Weak references keep this map from holding targets alive, so a lookup can return null after
     * collection.
     */
    private val targets = mutableMapOf<Int, WeakReference<ImageTarget>>()


    @Synchronized
    private fun putTarget(requestId: Int, target: ImageTarget) {
        targets[requestId] = WeakReference(target)
    }

    override fun load(
        requestId: Int,
        uri: Uri,
        callback: ImageLoader.ImageLoadListener
    ) {
        // Releasing the old target and storing the new one share this object's lock with
        // putTarget, while the Glide request itself runs outside the lock.
        val target = synchronized(this) {
            targets[requestId]?.get()?.release()
            val newTarget = ImageTarget(uri, ListenerAdapter(callback))
            putTarget(requestId, newTarget)
            newTarget
        }
        loadInto(uri, target)
    }


    override fun preload(uri: Uri) = loadInto(uri, PreloadTarget())

    @Synchronized
    override fun cancel(requestId: Int) {
    }

    /**
     * Load into Target.
     *
     * @param uri image uri; file uris are loaded by their path.
     * @param target the target receiving the loaded file.
     */
    protected fun loadInto(uri: Uri?, target: LoadTarget<File>) {
        // File uris are loaded by their path. Any other uri, including null, is passed to Glide as
        // is.
        if (uri != null && uri.isFileUri()) {
            requestManager.asFile().load(uri.path).into(target)
        } else {
            requestManager.asFile().load(uri).into(target)
        }
    }
}
