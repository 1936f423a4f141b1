/*
 * Stand-in for the vendor UI kit's animated search view
 * (com.coui.appcompat.searchview.COUISearchViewAnimate): a row holding an AppCompat SearchView and
 * a cancel button, placed as a toolbar menu item's action view and shown in or hidden from the
 * toolbar.
 */
package com.coui.appcompat.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar

class COUISearchViewAnimate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val searchView: SearchView = SearchView(context).apply { setIconifiedByDefault(false) }

    /** The cancel button at the end of the row, shown while the search is in the toolbar. */
    val functionalButton: TextView = TextView(context).apply {
        setText(android.R.string.cancel)
        gravity = Gravity.CENTER
        visibility = GONE
    }

    private var menuItem: MenuItem? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(searchView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(functionalButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setQueryHint(hint: CharSequence?) {
        searchView.queryHint = hint
    }

    /** Places this view in [toolbar] as the action view of [menuItem]. */
    fun setAtBehindToolBar(toolbar: Toolbar, gravity: Int, menuItem: MenuItem) {
        this.menuItem = menuItem
        menuItem.actionView = this
    }

    /** Shows the search field in the toolbar and focuses it. */
    fun showInToolBar() {
        menuItem?.expandActionView()
        visibility = VISIBLE
        functionalButton.visibility = VISIBLE
        searchView.requestFocus()
    }

    /** Takes the search field out of the toolbar. */
    fun hideInToolBar() {
        searchView.clearFocus()
        functionalButton.visibility = GONE
        menuItem?.collapseActionView()
    }
}
