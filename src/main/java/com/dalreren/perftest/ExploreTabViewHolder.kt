/*
 * Binds a list item into the vertical tab layout, first setting the container's width so that
 * span-count tabs share the screen width after the margins. Only ExploreTabItem beans supply a
 * span count; any other bean gets the full width.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.common.ui.R

class ExploreTabViewHolder(
    parent: ViewGroup,
    handler: ArticleSearchCallback,
) :
    BeanViewHolder<ExploreTabBinding>(parent, R.layout.layout_explore_item_tab_vertical, handler) {

    override fun bindItem(bean: ListItem<*>) {
        binding?.let { binding ->
            binding.llVertical.apply {
                layoutParams = layoutParams.apply {
                    // Integer division floors the result. For example, a 1080 px screen with 18 px
                    // per 6 dp margin and a span of 3 gives (1080 - 36) / 3 = 348 px.
                    width =
                        (DisplayUtils.getScreenWidth(context) - ActivityUtils.dpToPx(context, 6f) * 2) / getSpanCount(
                            bean)
                }
            }
        }
        super.bindItem(bean)
    }

    private fun getSpanCount(bean: ListItem<*>): Int {
        return when (bean) {
            is ExploreTabItem -> { bean.data().spanCount() } else -> 1
        }
    }
}
