/*
 * Wraps a square placeholder and swaps in the real sticker image once it has loaded for a
 * TextView. attachTo either starts the load at once or, through AttachListener, when the view
 * reaches a window. loadStickerImage picks a decoder by MIME type, reads the bytes on the IO
 * dispatcher from a local URI or through Glide, then replaces the wrapped drawable and reassigns
 * the view's text so it redraws. Animated results send their invalidations to the attached view
 * through DrawableCallback. release cancels the pending load, stops the animation and drops the
 * view.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.net.Uri
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.oplus.community.analytics.AnalyticsHelper
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable

/**
 * 表情包的drawable
 */
class StickerImageSpanDrawable(
    val source: String,
    placeholder: Drawable?,
    stickerSize: Int,
) : DrawableWrapper(placeholder) {

    /**
     * The view that gets refreshes and animation callbacks; attachTo sets it and release clears
     * it.
     */
    private var attachedView: TextView? = null

    private var loadJob: Job? = null

    /**
     * Becomes true only after a non-null decoded drawable has replaced the placeholder, so a
     * failed load lets a later attachTo try again.
     */
    private var loaded = false

    init {
        // The bounds stay a fixed square whatever the image size; for example, stickerSize 48
        // gives Rect(0,0,48,48).
        setBounds(Rect(0,0,stickerSize,stickerSize))
    }

    internal fun loadStickerImage(textView: TextView) {
        // Cancelling first stops an older load from overwriting a newer one. Without a lifecycle
        // owner the job is null and nothing loads.
        loadJob?.cancel()
        loadJob = textView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            getMimeTypeFromPath(source).also { type ->
                val drawable = when (type) {
                    "image/webp" -> {
                        generateWebpDrawable(textView.context)
                    }

                    "image/gif" -> {
                        generateGifDrawable(textView.context)
                    }

                    else -> {
                        generateGeneralDrawable(textView.resources, textView.context)
                    }
                }
                (drawable as? Animatable)?.also { anim ->
                    startAnimation(anim)
                }
                // A null result keeps the placeholder and leaves loaded false.
                if (drawable == null) return@also
                setDrawable(drawable)
                loaded = true
                // Only a view still recorded by attachTo is refreshed, so after release the image
                // is swapped in without a redraw.
                attachedView?.also {
                    refreshTextView(it)
                    it.postInvalidate()
                }
            }
        }
    }

    private suspend fun generateGeneralDrawable(
        resources: Resources,
        context: Context
    ): Drawable? {
        return withContext(Dispatchers.IO) {
            openDrawableInputStream(context).use {
                BitmapDrawable(resources, BitmapFactory.decodeStream(it))
            }
        }
    }

    private suspend fun generateGifDrawable(context: Context): Drawable? {
        return withContext(Dispatchers.IO) {
            openDrawableInputStream(context)?.use {
                GifDrawable(it.readBytes()).also { _ ->
                    try {
                        it.close()
                    } catch (ex: Exception) {
                        CommunityLog.d("generateGifDrawable", null, ex)
                    }
                }
            }
        }
    }

    /**
     * From API 28 the platform's Drawable.createFromStream decodes WebP, and older versions use
     * the animation library's WebPDrawable.
     */
    private suspend fun generateWebpDrawable(context: Context): Drawable? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            generateDrawableApi28(context)
        } else {
            openDrawableInputStream(context)?.use {
                WebPDrawable(InputStreamProvider(it))
            }
        }

    private suspend fun generateDrawableApi28(context: Context): Drawable? {
        return withContext(Dispatchers.IO) {
            // Decoding errors are logged and become null, so the placeholder stays.
            try {
                openDrawableInputStream(context).use {
                    Drawable.createFromStream(it, null)
                }
            } catch (ex: Exception) {
                CommunityLog.d("StickerImageSpanDrawable", msg = "Generate drawable with Api28 error.", exception = ex)
                null
            }
        }
    }

    private suspend fun openDrawableInputStream(context: Context): InputStream? {
        return withContext(Dispatchers.IO) {
            // file, content and android.resource URIs are read through the ContentResolver; any
            // other string, including one with no scheme, is resolved to a file by Glide.
            if (isLocalUri(source)) {
                context.contentResolver.openInputStream(Uri.parse(source))
            } else {
                val result =
                    Glide.with(context).asFile().load(
                        source
                    ).submit()

                try {
                    // get() blocks this IO thread until Glide finishes, and any failure yields
                    // null.
                    val fileSource = result.get()
                    // only files smaller than 5 MB are opened
                    if (fileSource.length() < 5 * 1024 * 1024) {
                        // 5 * 1024 * 1024 is 5,242,880 bytes, so a file of exactly that size is
                        // already rejected.
                        fileSource.inputStream()
                    } else {
                        null
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
            }
        }
    }

    private fun isLocalUri(source: String): Boolean {
        return when (Uri.parse(source).scheme) {
            "file", "content", "android.resource" -> true
            else -> false
        }
    }

    /**
     * Once loaded, only any animation is restarted, because the swapped drawable stays in place.
     */
    fun attachTo(textView: TextView) {
        attachedView = textView
        if (loaded) {
            (drawable as? Animatable)?.also {
                startAnimation(it)
            }
            return
        }
        try {
            // A view not yet in a window hands loading to AttachListener, which calls
            // loadStickerImage on attach.
            if (textView.isAttachedToWindow) {
                loadStickerImage(textView)
            } else {
                textView.addOnAttachStateChangeListener(AttachListener(textView, this@StickerImageSpanDrawable, textView))
            }
        } catch (ex: Exception) {
            CommunityLog.d("StickerImageSpanDrawable", msg = "Load drawable error.", exception = ex)
            AnalyticsHelper.recordException(ex)
        }
    }

    fun release() {
        loadJob?.cancel()
        loadJob = null
        (drawable as? Animatable)?.also {
            it.stop()
        }
        // Clearing the callback and view makes later invalidation or scheduling from the old
        // animation do nothing.
        callback = null
        attachedView = null
    }

    private fun refreshTextView(textView: TextView) {
        //刷新TextView刷新表情包
        try {
            // The selection is saved before the text is reassigned so that it can be restored
            // afterwards.
            var start = textView.selectionStart
            var end = textView.selectionEnd
            textView.text = textView.text
            if (textView is EditText) {
                val length = textView.length()
                // The new text may be shorter; for example, a selection 3..5 on 4 characters
                // becomes 3..4.
                if (start > length) {
                    start = length
                }
                if (end > length) {
                    end = length
                }
                // an empty selection at the start moves the cursor to the end
                if (start == 0 && end == 0 && length > 0) {
                    textView.setSelection(length, length)
                } else {
                    textView.setSelection(start, end)
                }
            }
        } catch (e: Exception) {
            // On failure, an EditText falls back to a cursor at the end of its text.
            CommunityLog.error("StickerImageSpanDrawable", "error")
            if (textView is EditText) {
                val length = textView.length()
                textView.setSelection(length)
            }
        }
    }

    private fun startAnimation(anim: Animatable) {
        // DrawableWrapper passes the wrapped drawable's invalidations to its own callback, so this
        // sends animation frames to attachedView.
        callback = DrawableCallback()
        anim.start()
    }

    private inner class DrawableCallback : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            attachedView?.invalidate()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            attachedView?.scheduleDrawable(who, what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            attachedView?.unscheduleDrawable(who, what)
        }
    }

    companion object
}
