/*
 * Pages sticker packs as fragments and keeps the pack list in an AsyncListDiffer. The differ
 * computes list differences off the main thread and posts the resulting item updates back to this
 * adapter. submitPacks and setStickerPacks hand a new list to the differ. Item count, pack lookup
 * and fragment creation all read the differ's current list, so they see a new list only after its
 * diff is committed. Each page fragment is built from its pack together with the optional sticker
 * handler.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack

class  StickerPackAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val block: ((Sticker) -> Unit)?
) : FragmentPageAdapter(
    fragmentManager = fragmentManager,
    lifecycle = lifecycle,
) {
    /**
     * AsyncListDiffer 提供的“差异化数据更新能力”
     * */
    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )

    private val listChangeListener = AsyncListDiffer.ListListener<StickerPack> { previousList, currentList ->
        onCurrentListChanged(previousList, currentList)
    }

    /**
     * Registered once at construction, so each list commit reaches onCurrentListChanged.
     */
    init {
        differ.addListListener(listChangeListener)
    }

    fun onCurrentListChanged(
        previousList: MutableList<StickerPack>,
        currentList: MutableList<StickerPack>
    ) {
        Logger.logDebug("StickerPanelAdapter", "onCurrentListChanged")
    }

    /**
     * commitCallback runs once the list is committed; passing a null list clears all pages.
     */
    fun submitPacks(stickerPacks: List<StickerPack>?, commitCallback: Runnable? = null) {
        differ.submitList(stickerPacks, commitCallback)
    }

    fun setStickerPacks(stickerPacks: List<StickerPack>?) = submitPacks(stickerPacks)

    override fun createFragment(position: Int): Fragment =
        getStickerPack(position).createStickerFragment(block)

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Only reaches StickerPageFragment instances currently held by the given FragmentManager.
     */
    fun dismissStickerDialogs() {
        fragmentManager.fragments.filterIsInstance<StickerPageFragment>().forEach(StickerPageFragment::dismissDialogs)
    }

    fun getStickerPack(position: Int): StickerPack = differ.currentList[position]

    fun isEmojiPack(position: Int): Boolean =
        getStickerPack(position).packType == StickerPack.PackType.TYPE_EMOJI

    private companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StickerPack>() {
            override fun areContentsTheSame(oldItem: StickerPack, newItem: StickerPack): Boolean =
                oldItem == newItem

            // A pack's identity is its type plus its id. Full equality then decides whether a
            // matched pack needs a change update.
            override fun areItemsTheSame(oldItem: StickerPack, newItem: StickerPack): Boolean =
                oldItem.packType == newItem.packType && oldItem.id == newItem.id
        }
    }
}
