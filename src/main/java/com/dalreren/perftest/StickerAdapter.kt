/*
 * Shows stickers in a grid: submitStickers stores the pack and recent stickers, builds a flat list
 * of header and sticker rows, and submits it to ListAdapter for diffing. Each row gives its own
 * layout id as view type and binds itself, with the adapter as listener, so a tap forwards the
 * sticker to block and a long press shows a Balloon preview. The SpanSizeLookup lets full-span
 * rows fill a line, and setSpanCount rebuilds the list so the recent section keeps at most
 * spanCount stickers.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.oplus.community.resources.R as ResourcesR
import com.oplus.community.sticker.R
import com.oplus.community.sticker.ui.entity.Previewable
import com.oplus.community.sticker.ui.entity.Sticker
import com.oplus.community.sticker.ui.entity.StickerPack
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

class StickerAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val block: ((Sticker) -> Unit)?
) : ListAdapter<StickerListItem, StickerViewHolder>(stickerItemDiffCallback()),
    StickerClickListener {

    /**
     * Untrimmed recent list from the last submit, kept so setSpanCount can trim it again for a new
     * column count.
     */
    private var recentStickers: List<Sticker>? = null

    private var stickerPack: StickerPack? = null
    /**
     * Also caps the recent section: with 16, a list of 20 recent stickers shows only the first 16.
     */
    private var spanCount = 16  // 默认16列
    /**
     * Preview shown by the last long press, kept so dismissPreview can close it.
     */
    private var previewBalloon: Balloon? = null

    override fun onStickerClick(sticker: Sticker) {
        block?.invoke(sticker)
    }

    override fun onStickerLongClick(view: View, sticker: Previewable): Boolean {
        val popup = createPreviewBalloon(sticker)
        previewBalloon = popup
        popup.showAlignTop(view)
        return true
    }


    /**
     * Inflates a preview layout bound to the sticker and wraps it in a Balloon tied to
     * lifecycleOwner, with its arrow centred on the anchor view.
     */
    private fun createPreviewBalloon(sticker: Previewable): Balloon {
        val stickerLayoutViewBinding = StickerPreviewBinding.inflate(LayoutInflater.from(context)).apply {
            data = sticker
        }
        return Balloon.Builder(context)
            .setLifecycleOwner(lifecycleOwner)
            .setLayout(stickerLayoutViewBinding)
            .setWidthResource(R.dimen.sticker_preview_popup_width)
            .setHeightResource(R.dimen.sticker_preview_popup_height)
            .setMarginHorizontal(3)
            .setBackgroundColorResource(R.color.sticker_popup_background_color)
            .setElevation(3)
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowPosition(0.5f)
            .setArrowSize(12)
            .setArrowTopPadding(6)
            .setCornerRadius(8F)
            .build()
    }

    /**
     * Returns null when there is no pack, even if recents exist; non-empty recents sit between a
     * recently header and an all header, followed by the pack rows, while empty recents leave just
     * the pack rows.
     */
    private fun buildItems(
        stickerPack: StickerPack?,
        recently: List<Sticker>?
    ): List<StickerListItem>? {
        // 00. 检索并验证最近使用的表情
        val recentlyStickers = recently?.takeIf { it.isNotEmpty() }

        // 01. 构建最近使用的表情列表
        val recentlyList = recentlyStickers?.let { stickers ->
            buildList<StickerListItem> {
                add(StickerListItem.Header(ResourcesR.string.nova_community_sticker_recently))
                addAll(createStickerItems(stickers))
                add(StickerListItem.Header(ResourcesR.string.nova_community_sticker_all))
            }
        }
        // 02. 构建表情包列表
        val stickerList = stickerPack?.let(::createStickerPackItems)?.let {
            (recentlyList.orEmpty()) + it
        }
        return stickerList
    }

    fun dismissPreview() {
        previewBalloon?.dismiss()
        previewBalloon = null
    }

    // 设置 SpanSizeLookup 以处理标题行占满整行
    fun createSpanSizeLookup(layoutManager: GridLayoutManager): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = getItem(position)
                // Full-span rows such as headers take every column; all other rows take one.
                return if (item.isFullSpan()) {
                    layoutManager.spanCount
                } else 1
            }
        }
    }

    /**
     * viewType is a layout id from getItemViewType, so it is inflated directly as the binding
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val binding =
            androidx.databinding.DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        return StickerViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.binding.apply {
            getItem(position).bind(this)
            setVariable(BR.listener, this@StickerAdapter)
            executePendingBindings()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).layoutId()
    }

    fun submitStickers(stickerPack: StickerPack, recently: List<Sticker>? = null) {
        this.stickerPack = stickerPack
        this.recentStickers = recently
        val selectRecently = recently?.take(spanCount)
        val items = buildItems(stickerPack, selectRecently)
        this@StickerAdapter.submitList(items)
    }


    // 设置 spanCount，并按新列数重新提交最近使用的表情
    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
        // Rebuild only when recents exist, since only the recent section depends on the column
        // count.
        if (!recentStickers.isNullOrEmpty()) {
            stickerPack?.let(fun StickerPack.() {
                submitStickers(this, recentStickers)
            })
        }
    }
}
