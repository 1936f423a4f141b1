/*
 * Ties four toggle buttons in a panel to a listener: a click flips that button's selected state
 * and reports its style with the new state, and setFontStyle sets all four states at once. Each
 * view's selected flag is the only state kept, so how the buttons look and what is reported stay
 * in step.
 */
package com.dalreren.perftest

import android.view.View
import androidx.core.view.ViewCompat
import com.oplus.richtext.editor.R
import com.oplus.richtext.editor.styles.ArticleStyleRegistry

/**
 * The bold, italic, underline and strikethrough toggles of the rich-text panel.
 */
class FontStyleControl(panel: View, private val listener: ActionToolBarListener?) {

    /**
     * requireViewById throws when the panel lacks the id, so a missing button fails here at
     * construction, not later on click.
     */
    private val bold: View = ViewCompat.requireViewById<View>(panel, R.id.rich_font_bold)
    private val italic: View = ViewCompat.requireViewById<View>(panel, R.id.rich_font_italic)
    private val underline: View = ViewCompat.requireViewById<View>(panel, R.id.rich_font_underline)
    private val strikethrough: View = ViewCompat.requireViewById<View>(panel, R.id.rich_font_strikethrough)

    init {
        bold.setOnClickListener { listener?.onStyleSelected(ArticleStyleRegistry.boldStyle(), toggle(bold)) }
        italic.setOnClickListener { listener?.onStyleSelected(ArticleStyleRegistry.italicStyle(), toggle(italic)) }
        underline.setOnClickListener { listener?.onStyleSelected(ArticleStyleRegistry.underlineStyle(), toggle(underline)) }
        strikethrough.setOnClickListener {
            listener?.onStyleSelected(ArticleStyleRegistry.strikethroughStyle(), toggle(strikethrough))
        }
    }

    private fun toggle(button: View): Boolean {
        button.isSelected = !button.isSelected
        return button.isSelected
    }

    /**
     * Setting isSelected fires no click listener, so this updates the buttons without reporting
     * anything to the listener; mind that italic comes before bold.
     */
    fun setFontStyle(isItalic: Boolean, isBold: Boolean, isUnderline: Boolean, isStrikethrough: Boolean) {
        italic.isSelected = isItalic
        bold.isSelected = isBold
        underline.isSelected = isUnderline
        strikethrough.isSelected = isStrikethrough
    }
}
