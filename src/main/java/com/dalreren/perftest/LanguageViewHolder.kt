package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.LanguageInfoDTO

/**
 * A row of the app language list (language_item); tapping it hands its language to the callback.
 */
class LanguageViewHolder(private val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LanguageInfoDTO, onItemClick: ((LanguageInfoDTO) -> Unit)?) {
        binding.item = item
        binding.executePendingBindings()
        itemView.setOnClickListener { onItemClick?.invoke(item) }
    }
}
