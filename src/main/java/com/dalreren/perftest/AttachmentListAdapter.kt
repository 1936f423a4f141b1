/*
 * Drives a list of attachment cover items. The diff callback is installed at construction, and
 * each holder is picked from the item's view type and binds itself. Lookups and selection changes
 * walk the current data list and match items by their attachment uris. The shared handler is
 * passed into every holder the adapter creates.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil

/**
 *@Description:贴图全链路 - 支持裁剪操作适配器
 */
class AttachmentListAdapter(private val handler: ClickHandler) :
    BaseContentAdapter<ViewItem, BaseCoverViewHolder<*>>() {
    init {
        setDiffCallback(ItemDiffCallback())
    }

    /**
     * 将item绑定到viewHolder
     */
    override fun convert(holder: BaseCoverViewHolder<*>, item: ViewItem) {
        holder.bind(item)
    }

    /**
     * 根据图片uri查找 内容item
     */
    fun findItemPositionByUri(uri: Uri?): Pair<Int, ImageCoverInfo>? {
        // A null uri never matches. A non-null uri matches only an item whose chain down to
        // localAttachmentInfo is fully present, and the first match in list order wins: two items
        // sharing a uri give back the lower index.
        if (uri == null) {
            return null
        }
        val itemTemp =
            data.mapIndexed { index, item ->
                Pair(index, item)
            }.firstOrNull {
                it.second.coverInfo.attachment?.localAttachmentInfo?.uri == uri
            }
        return itemTemp?.let { Pair(it.first, it.second.coverInfo) }
    }

    /**
     * 是否包含 该uri
     */
    fun containsUri(uri: Uri?): Boolean {
        return findItemPositionByUri(uri) != null
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseCoverViewHolder<*> {
        return when (viewType) {
            ImageItemFactory.viewType -> CoverImageViewHolder(
                parent,
                handler
            )

            // Any view type other than these two also gets the image holder.
            CoverItemFactory.viewType -> CoverItemViewHolder(parent, handler)
            else -> CoverImageViewHolder(parent, handler)
        }
    }

    /**
     * 通过coverInfo更新选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCoverSelection(coverInfo: ImageCoverInfo) {
        for (viewItem in data) {
            val itemData = viewItem.coverInfo
            // Every item is rewritten, so the previous selection is cleared in the same pass. Two
            // null original uris compare equal, so if coverInfo has none, every item without one
            // is flagged as well.
            itemData.showCropFlag =
                itemData.attachment?.localAttachmentInfo?.originalUri == coverInfo.attachment?.localAttachmentInfo?.originalUri
        }
        // The flags change on the existing objects rather than through a new list, so a full
        // refresh redraws them.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return this.getItem(position).viewType
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ViewItem>() {
        override fun areItemsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
            return oldItem.coverInfo == newItem.coverInfo
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ViewItem, newItem: ViewItem): Boolean {
            return oldItem == newItem
        }
    }
}
