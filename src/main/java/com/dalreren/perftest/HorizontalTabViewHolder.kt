/*
 * Binds a horizontal tab item and sets its row width to an equal share of the screen for the tab
 * group's column count, before the base binding runs.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

class HorizontalTabViewHolder(parent: ViewGroup, l: CircleEventListener) : BeanViewHolder<LayoutExploreItemTabHorizontalBinding>(parent, R.layout.layout_explore_item_tab_horizontal, l) {

    private fun getSpanCount(bean: ListItem<*>) : Int {
        // Beans that are not ExploreTabItem count as one column, so they get the full width.
        return (bean as? ExploreTabItem)?.let {
            it.getTabGroup().getColumnCount()
        } ?: 1
    }
    override fun bindItem(bean: ListItem<*>) {
        if (binding != null) {
            val root = binding!!.llHorizontal
            val width = root.layoutParams
            val context = root.context!!
            // The 6dp margin is taken off both sides. Example: 1080px screen, 6dp = 18px, 3
            // columns: (1080 − 36) / 3 = 348px.
            width.width = (DisplayUtils.getScreenWidth(context) - context.dpToPx(6f) * 2) / getSpanCount(bean)
            root.layoutParams = width
        }
        super.bindItem(bean)
    }

}
