/*
 * Adapter for official group items that picks a header or detail view holder from each item's own
 * viewType and binds the item's data. The listener given to the constructor is stored in the init
 * block and passed to every holder. The diff callback is also set there.
 */
package com.dalreren.perftest

import android.view.ViewGroup

class ListAdapter(
    handler: OfficialGroupListener
) : BaseContentAdapter<OfficialGroupItem, OfficialGroupViewHolder<*>>(0) {
    companion object {
        @JvmField
        val TYPE_HEADER_OR_ITEM = DEFAULT_SPAN_COUNT
    }

    override fun convert(holder: OfficialGroupViewHolder<*>, item: OfficialGroupItem) {
        holder.bind(item.data)
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): OfficialGroupViewHolder<*> {
        return when (viewType) {
            // An unknown view type falls back to the detail item holder instead of failing.
            OfficialGroupItemType.Header.viewType -> OfficialGroupDetailHeaderViewHolder(parent, clickHandler)
            OfficialGroupItemType.Item.viewType -> OfficialGroupDetailViewHolder(parent, clickHandler)
            else -> OfficialGroupDetailViewHolder(parent, clickHandler)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    private val clickHandler: OfficialGroupListener

    /**
     * clickHandler has no initializer, so it must be assigned here before any holder is created.
     */
    init {
        this.clickHandler = handler
        setDiffCallback(diffCallback)
    }
}
