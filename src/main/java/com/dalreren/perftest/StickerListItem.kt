/*
 * Models the cells of a sticker grid as a sealed type. Each cell names the layout to inflate,
 * binds itself by setting one data-binding variable, and says whether it spans the whole row. A
 * Header resolves its string resource into title. An Item sets its sticker as data. The factory
 * functions wrap stickers as Items, and the diff callback matches Items by sticker id and every
 * other cell by equality.
 */
package com.dalreren.perftest

import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.oplus.community.sticker.R
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack

/**
 * A cell of a sticker grid: a section label across the row, or one sticker.
 */
sealed class StickerListItem {

    abstract fun layoutId(): Int

    abstract fun bind(binding: ViewDataBinding)

    open fun isFullSpan(): Boolean = false

    data class Header(@StringRes val title: Int) : StickerListItem() {
        override fun layoutId(): Int = R.layout.sticker_grid_label

        override fun bind(binding: ViewDataBinding) {
            // The title is a string resource id, resolved against the binding root's context at
            // bind time.
            binding.setVariable(BR.title, binding.root.context.getString(title))
        }

        override fun isFullSpan(): Boolean = true
    }

    data class Item(val sticker: Sticker) : StickerListItem() {
        /**
         * The layout comes from the sticker itself, so different kinds of sticker can use
         * different cell layouts.
         */
        override fun layoutId(): Int = sticker.layoutId

        override fun bind(binding: ViewDataBinding) {
            binding.setVariable(BR.data, sticker)
        }
    }
}

fun createStickerItems(stickers: List<Sticker>): List<StickerListItem> = stickers.map { StickerListItem.Item(it) }

/**
 * The pack's stickers, none for a pack whose files are not there yet.
 */
fun createStickerPackItems(pack: StickerPack): List<StickerListItem> = createStickerItems(pack.displayStickers.orEmpty())

fun stickerItemDiffCallback(): DiffUtil.ItemCallback<StickerListItem> = object : DiffUtil.ItemCallback<StickerListItem>() {
    override fun areItemsTheSame(oldItem: StickerListItem, newItem: StickerListItem): Boolean = when {
        // Two Items with the same sticker id count as the same cell even if other fields changed.
        // areContentsTheSame then compares whole items to decide on a rebind. A Header against an
        // Item falls to equality and gives false.
        oldItem is StickerListItem.Item && newItem is StickerListItem.Item -> oldItem.sticker.id == newItem.sticker.id
        else -> oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: StickerListItem, newItem: StickerListItem): Boolean = oldItem == newItem
}
