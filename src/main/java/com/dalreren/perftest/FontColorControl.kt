/*
 * Keeps the colour buttons in single-selection state and reports picks. A button's list position
 * is its index into FontColorMapper.colors. A click selects only that button and passes the
 * colour, plus whether it is the first, to the listener. setFontColor sets the selection without
 * notifying.
 */
package com.dalreren.perftest

import android.view.View
import androidx.core.view.ViewCompat
import com.oplus.richtext.editor.R
import com.oplus.richtext.editor.styles.ArticleStyleRegistry

/**
 * The six text colour buttons of the rich-text panel ([FontColorMapper.colors], the first being
 * the normal colour).
 */
class FontColorControl(panel: View, private val listener: ActionToolBarListener?) {

    private val buttons: List<View> = listOf(
        R.id.rich_font_color_1, R.id.rich_font_color_2, R.id.rich_font_color_3,
        R.id.rich_font_color_4, R.id.rich_font_color_5, R.id.rich_font_color_6,
    ).map { ViewCompat.requireViewById<View>(panel, it) }

    init {
        buttons.forEachIndexed { index, button ->
            button.setOnClickListener {
                buttons.forEachIndexed { i, b -> b.isSelected = i == index }
                listener?.onStyleSelected(
                    ArticleStyleRegistry.foregroundColorStyle(),
                    Pair(FontColorMapper.colors[index], index == 0),
                )
            }
        }
    }

    fun setFontColor(vararg selected: Boolean) {
        // Missing flags count as false and extras are ignored; setFontColor(false, true) selects
        // only the second button.
        buttons.forEachIndexed { index, button -> button.isSelected = selected.getOrElse(index) { false } }
    }
}
