package com.dalreren.perftest

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The keyboard's end (as the chat's input and the editor's float layout see it): the listener
 * learns how far the keyboard rose above the system bars and that it shows, and the view's
 * translation is reset.
 */
@RunWith(RobolectricTestRunner::class)
class TranslateInsetsCallbackTest {

    @Test
    fun keyboardEndReportsItsHeightAboveTheBars() {
        val view = View(RuntimeEnvironment.getApplication())
        var offset = -1
        var shown: Boolean? = null
        val callback = TranslateInsetsCallback(
            view, WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime(), 1,
            object : AnimationListener {
                override fun onOffsetChanged(value: Int) { offset = value }
                override fun onVisibilityChanged(isShow: Boolean) { shown = isShow }
            },
        )
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300))
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48))
            .build()
        val animation = WindowInsetsAnimationCompat(WindowInsetsCompat.Type.ime(), null, 200)

        callback.onProgress(insets, mutableListOf(animation))
        callback.onEnd(animation)

        assertEquals(252, offset)
        assertEquals(true, shown)
        assertEquals(0f, view.translationY)
    }
}
