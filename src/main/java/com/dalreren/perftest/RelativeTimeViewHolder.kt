/*
 * A row holder that passes date formats and a fixed reference time to its binding once, at
 * creation. On each bind it attaches conversation data, but only when the item is a
 * ConversationKey with non-null data.
 */
package com.dalreren.perftest

import android.view.ViewGroup

class RelativeTimeViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: SocialViewModel,
    now: Long,
    dateFormats: DateFormats,
) : ViewModelViewHolder<RelativeTimeBinding>(parent, viewType, viewModel) {
    private val timestamp = now

    init {
        binding?.setDateFormats(dateFormats)
        binding?.setNow(timestamp)
    }

    override fun bind(bean: SocialUiItem<*>) {
        super.bind(bean)
        val data = (bean as? ConversationKey)?.data
        binding?.root?.let { view ->
            if (data != null) {
                view.bindConversation(data, viewModel)
            }
        }
    }
}
