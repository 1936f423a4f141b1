/*
 * Declares callbacks through which an editor reports its current formatting: link button, font
 * size, inline and paragraph styles, and which of six color buttons is active.
 */
package com.dalreren.perftest

import android.text.Layout

interface FontColorState {

    fun setMenuLinkBtnState(enable: Boolean)

    /**
     * [isBlank] tells that the text still has the default style.
     */
    fun setFontSize(size: Float, isBlank: Boolean)

    fun setFontStyle(isItalic: Boolean, isBold: Boolean, isUnderline: Boolean, isStrikethrough: Boolean)

    fun setParagraphStyle(isBullet: Boolean, isNumber: Boolean, alignment: Layout.Alignment?)

    /**
     * Every flag defaults to false, so callers name only the active color.
     */
    fun setFontColorBtnState(
        isColorOne: Boolean = false, isColorTwo: Boolean = false,
        isColorThree: Boolean = false, isColorFour: Boolean = false,
        isColorFive: Boolean = false, isColorSix: Boolean = false
    )
}
