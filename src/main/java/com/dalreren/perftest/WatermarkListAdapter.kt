/*
 * Shows a list of watermark and selected-flag pairs: each row marks itself selected from the flag,
 * shows the watermark's name and image, and reports clicks. DiffUtil compares rows by watermark
 * id, so a new list rebinds only the rows that changed.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.wallpaper.R
import com.oplus.community.wallpaper.ui.entity.Watermark

/**
 * The watermarks the design screen offers, each with whether it is the chosen one; a click hands
 * the watermark and its position to [onClick].
 */
class WatermarkListAdapter(
    private val onClick: (Watermark, Int) -> Unit,
) : ListAdapter<Pair<Watermark, Boolean>, WatermarkListAdapter.WatermarkViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WatermarkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_watermark, parent, false))

    override fun onBindViewHolder(holder: WatermarkViewHolder, position: Int) {
        val (watermark, selected) = getItem(position)
        holder.itemView.isSelected = selected
        holder.name.text = watermark.name
        holder.image.loadImage(watermark.url)
        // The position is read at click time, so it follows moves made after binding; it is
        // RecyclerView.NO_POSITION if the row has been removed by then.
        holder.itemView.setOnClickListener { onClick(watermark, holder.bindingAdapterPosition) }
    }

    class WatermarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.watermarkImage)
        val name: TextView = view.findViewById(R.id.watermarkName)
    }

    private object Diff : DiffUtil.ItemCallback<Pair<Watermark, Boolean>>() {
        override fun areItemsTheSame(oldItem: Pair<Watermark, Boolean>, newItem: Pair<Watermark, Boolean>) = oldItem.first.id == newItem.first.id
        /**
         * Pair equality also compares the flag, so moving the choice from watermark A to watermark
         * B rebinds just those two rows.
         */
        override fun areContentsTheSame(oldItem: Pair<Watermark, Boolean>, newItem: Pair<Watermark, Boolean>) = oldItem == newItem
    }
}
