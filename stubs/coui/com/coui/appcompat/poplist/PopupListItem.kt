/*
 * Stand-in for the vendor UI kit's pop-up list row (com.coui.appcompat.poplist.PopupListItem).
 */
package com.coui.appcompat.poplist

import android.graphics.drawable.Drawable

class PopupListItem @JvmOverloads constructor(
    val icon: Drawable?,
    val title: String?,
    var isCheckable: Boolean,
    private var checked: Boolean,
    val isEnable: Boolean = true,
) {
    val isChecked: Boolean get() = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
