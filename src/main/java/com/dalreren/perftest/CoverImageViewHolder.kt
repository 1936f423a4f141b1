/*
 * Binds a cover item by sizing, padding and activating its cover view according to whether the
 * item is selected, then hands off to the base binding.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import com.oplus.community.publisher.R

class CoverImageViewHolder(parent: ViewGroup, handler: ClickHandler) :
    BaseCoverViewHolder<ItemImageCoverBinding>(
        parent,
        R.layout.adapter_item_image_cover,
        handler
    ) {
    /**
     * Each size falls back to 0 when the binding or its context is null at construction.
     */
    private var collapsedSize = binding?.coverView?.context?.dpToPx(104f) ?: 0
    private var expandedSize = binding?.coverView?.context?.dpToPx(112f) ?: 0
    private var paddingPx: Int = binding?.coverView?.context?.dpToPx(3f) ?: 0

    override fun bindItem(bean: ViewItem) {
        binding?.let {
            // A selected item gets a 112dp square with 3dp padding, and an unselected one gets a
            // 104dp square with no padding.
            val padding = if (bean.data.isSelected) paddingPx else 0
            it.coverView.setPadding(padding, padding, padding, padding)

            val size = if (bean.data.isSelected) expandedSize else collapsedSize

            it.coverView.layoutParams = it.coverView.layoutParams.apply {
                width = size
                height = size
            }
            it.coverView.isActivated = bean.data.isSelected
        }
        // The base binding runs after the view's size and activated state are set.
        super.bindItem(bean)
    }
}
