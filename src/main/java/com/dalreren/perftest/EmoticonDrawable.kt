/*
 * Shows a placeholder, then replaces it with an animated emoticon read from the assets folder
 * under emoticons/type/id. Loading starts in the constructor, on the app scope with the default
 * dispatcher, so decoding happens off the main thread. Back on the main dispatcher it starts the
 * animation, swaps the wrapped drawable and notifies the callback. Any failure is only logged, so
 * the placeholder stays in place.
 */
package com.dalreren.perftest

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.Build
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.github.penfeizhou.animation.webp.WebPDrawable
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmoticonDrawable(
    placeHolder: Drawable?,
    private val type: String,
    private val id: String
) : DrawableWrapper(placeHolder) {

    /**
     * Read only when loading finishes, so a callback set after that moment never receives
     * onLoaded.
     */
    private var callback: Callback? = null

    companion object {

    }

    interface Callback {
        fun onLoaded()
    }

    init {
        AppComponent.instance.appScope.launch(DispatcherProvider.default()) {
            // AnimatedImageDrawable exists only from API 28, so older versions decode through
            // WebPDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                loadByFramework()
            } else {
                loadByAWebp()
            }
        }
    }

    private suspend fun loadByAWebp() {

        try {
            // For type "smile" and id "12" this opens emoticons/smile/12.webp.
            val filePath = "emoticons/$type/${id}.webp"
            val file = AssetStreamLoader(AppComponent.instance.context, filePath)
            val source = WebPDrawable(file)
            withContext(DispatcherProvider.main()) {
                source.start()
                setDrawable(source)
                callback?.onLoaded()
            }
        } catch (e: Exception) {
            CommunityLog.d("EmoticonsDrawable", null, e)
        }
    }

    private suspend fun loadByFramework() {

        try {
            val fPath = "emoticons/$type/${id}"
            // Only an IOException from the .webp attempt is absorbed here; any other error jumps
            // to the outer catch.
            var d = try {
                Drawable.createFromStream(AppComponent.instance.context.assets.open("${fPath}.webp"), null)
            } catch (e: IOException) {
                null
            }
            // The .gif asset is tried when the .webp asset is missing or decodes to null.
            if (d == null) {
                // This open is not guarded, so a missing .gif ends in the outer catch and is only
                // logged.
                d =
                    Drawable.createFromStream(AppComponent.instance.context.assets.open("${fPath}.gif"), null)
            }
            withContext(DispatcherProvider.main()) {
                (d as? AnimatedImageDrawable)?.start()
                setDrawable(d)
                callback?.onLoaded()
            }

        } catch (e: Exception) {
            CommunityLog.d("EmoticonsDrawable", null, e)
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
