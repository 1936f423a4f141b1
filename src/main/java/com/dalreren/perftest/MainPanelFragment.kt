/*
 * Fills a panel with the wallpaper privacy text under a toolbar whose close icon runs the listener
 * given to setOnCloseListener.
 */
package com.dalreren.perftest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coui.appcompat.panel.COUIPanelFragment
import com.oplus.community.resources.R as ResourcesR
import com.oplus.community.wallpaper.R

/**
 * The wallpaper event's privacy policy, shown in a bottom panel; its close button calls the
 * listener set with [setOnCloseListener].
 */
class MainPanelFragment : COUIPanelFragment() {

    /**
     * Null until a listener is set; until then the close icon does nothing.
     */
    private var onClose: (() -> Unit)? = null

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    override fun initView(panelView: View) {
        super.initView(panelView)
        toolbar?.apply {
            visibility = View.VISIBLE
            setTitle(ResourcesR.string.nova_community_wallpaper_privacy_policy)
            setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
            setNavigationOnClickListener { onClose?.invoke() }
        }
        // Inflated without a parent, so the layout's root params are dropped; it is added only
        // when contentView is a ViewGroup.
        val content = layoutInflater.inflate(R.layout.panel_wallpaper_privacy, null) as TextView
        (contentView as? ViewGroup)?.addView(content)
    }
}
