/*
 * Stand-in for the vendor UI kit's toolbar (com.coui.appcompat.toolbar.COUIToolbar): an AppCompat
 * Toolbar whose menu items can carry a red dot, and whose menu view tells when its overflow pop-up
 * closes.
 */
package com.coui.appcompat.toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.PopupWindow
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.widget.Toolbar

open class COUIToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Toolbar(context, attrs) {

    private val plainIcons = mutableMapOf<Int, Drawable?>()

    /** Red dot count of each menu item that has one (0 is a dot without a number). */
    val redDots = mutableMapOf<Int, Int>()

    /**
     * Shows a red dot on the menu item [itemId] when [count] is 0 or more; -1 takes it away.
     */
    fun setRedDot(itemId: Int, count: Int) {
        val item = menu.findItem(itemId) ?: return
        val plain = plainIcons.getOrPut(itemId) { item.icon }
        if (count < 0) {
            redDots.remove(itemId)
            item.icon = plain
            return
        }
        redDots[itemId] = count
        if (plain == null) return
        val size = (resources.displayMetrics.density * 6).toInt()
        val dot = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        item.icon = LayerDrawable(arrayOf(plain, dot)).apply {
            setLayerGravity(1, Gravity.TOP or Gravity.END)
            setLayerSize(1, size, size)
        }
    }

    private var popupDismissListener: PopupWindow.OnDismissListener? = null

    /** The toolbar's menu view; this toolbar stands for it. */
    val menuView: COUIToolbar
        get() = this

    /** [listener] runs each time the overflow menu's pop-up closes. */
    fun setPopupWindowOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        popupDismissListener = listener
    }

    override fun setMenuCallbacks(pcb: MenuPresenter.Callback?, mcb: MenuBuilder.Callback?) {
        super.setMenuCallbacks(object : MenuPresenter.Callback {
            override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
                pcb?.onCloseMenu(menu, allMenusAreClosing)
                popupDismissListener?.onDismiss()
            }

            override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = pcb?.onOpenSubMenu(subMenu) ?: false
        }, mcb)
    }
}
