package com.dalreren.perftest

import android.view.View
import androidx.core.view.ViewCompat
import com.oplus.richtext.editor.R
import com.oplus.richtext.editor.styles.ArticleStyleRegistry

/**
 * The text size buttons of the rich-text panel. The normal size is the editor's default, so
 * choosing it takes the sizes of the selection away.
 */
class FontSizeControl(panel: View, private val listener: ActionToolBarListener?) {

    private val buttons: List<Pair<View, Float>> = listOf(
        ViewCompat.requireViewById<View>(panel, R.id.rich_font_size_small) to 12f,
        ViewCompat.requireViewById<View>(panel, R.id.rich_font_size_normal) to DEFAULT_SIZE,
        ViewCompat.requireViewById<View>(panel, R.id.rich_font_size_large) to 18f,
        ViewCompat.requireViewById<View>(panel, R.id.rich_font_size_huge) to 22f,
    )

    init {
        buttons.forEach { (button, size) ->
            button.setOnClickListener {
                setFontSize(size, false)
                listener?.onStyleSelected(ArticleStyleRegistry.textSizeStyle(), size.takeIf { it != DEFAULT_SIZE })
            }
        }
    }

    /**
     * Selects the button of [size]; [isBlank] (text in the default style) selects the normal one.
     */
    fun setFontSize(size: Float, isBlank: Boolean) {
        val selected = if (isBlank) DEFAULT_SIZE else size
        buttons.forEach { (button, value) -> button.isSelected = value == selected }
    }

    companion object {
        private const val DEFAULT_SIZE = 14f
    }
}
