/*
 * Holds the selected state of the bullet, number and three alignment buttons, and reports each tap
 * to the listener with the style and its new value. Taps update the buttons at once. The public
 * setters let the editor push the state at the cursor back into the panel without calling the
 * listener.
 */
package com.dalreren.perftest

import android.text.Layout
import android.view.View
import androidx.core.view.ViewCompat
import com.oplus.richtext.editor.R
import com.oplus.richtext.editor.styles.ArticleStyleRegistry

/**
 * The list and alignment buttons of the rich-text panel.
 */
class ParagraphStyleControl(panel: View, private val listener: ActionToolBarListener?) {

    /**
     * requireViewById throws when the panel lacks the id, so construction fails at once rather
     * than on a later tap.
     */
    private val bullet: View = ViewCompat.requireViewById<View>(panel, R.id.rich_list_bullet)
    private val number: View = ViewCompat.requireViewById<View>(panel, R.id.rich_list_number)
    private val alignLeft: View = ViewCompat.requireViewById<View>(panel, R.id.rich_align_left)
    private val alignCenter: View = ViewCompat.requireViewById<View>(panel, R.id.rich_align_center)
    private val alignRight: View = ViewCompat.requireViewById<View>(panel, R.id.rich_align_right)

    init {
        bullet.setOnClickListener {
            // Tapping a selected list button turns lists off: both buttons clear and the listener
            // receives false.
            val on = !bullet.isSelected
            if (on) setBulletList(true) else clearListStyle()
            listener?.onStyleSelected(ArticleStyleRegistry.bulletStyle(), on)
        }
        number.setOnClickListener {
            val on = !number.isSelected
            if (on) setNumberList(true) else clearListStyle()
            listener?.onStyleSelected(ArticleStyleRegistry.numberStyle(), on)
        }
        // Left maps to ALIGN_NORMAL and right to ALIGN_OPPOSITE, which follow the text direction.
        alignLeft.setOnClickListener { align(Layout.Alignment.ALIGN_NORMAL) }
        alignCenter.setOnClickListener { align(Layout.Alignment.ALIGN_CENTER) }
        alignRight.setOnClickListener { align(Layout.Alignment.ALIGN_OPPOSITE) }
    }

    /**
     * Alignment does not toggle: tapping the selected button keeps it selected and still reports
     * it.
     */
    private fun align(alignment: Layout.Alignment) {
        setAlignment(
            isAlignLeft = alignment == Layout.Alignment.ALIGN_NORMAL,
            isAlignCenter = alignment == Layout.Alignment.ALIGN_CENTER,
            isAlignRight = alignment == Layout.Alignment.ALIGN_OPPOSITE,
        )
        listener?.onStyleSelected(ArticleStyleRegistry.alignStyle(), alignment)
    }

    /**
     * Bullet and number are exclusive, so setting either one clears the other even when selected
     * is false.
     */
    fun setBulletList(selected: Boolean) {
        bullet.isSelected = selected
        number.isSelected = false
    }

    fun setNumberList(selected: Boolean) {
        number.isSelected = selected
        bullet.isSelected = false
    }

    fun clearListStyle() {
        bullet.isSelected = false
        number.isSelected = false
    }

    /**
     * Selects the given alignment button; no argument clears all three.
     */
    fun setAlignment(isAlignLeft: Boolean = false, isAlignCenter: Boolean = false, isAlignRight: Boolean = false) {
        alignLeft.isSelected = isAlignLeft
        alignCenter.isSelected = isAlignCenter
        alignRight.isSelected = isAlignRight
    }
}
