/*
 * Builds the rows of the search home: a title row with an optional action button, one row holding
 * a section's keywords, and a diffed list of recent events. The header and keyword adapters show
 * what they were built with, while the events adapter changes only through submitted lists.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The title row of a search home section, with an optional button (clearing the history).
 */
class SectionHeader(
    @StringRes private val titleRes: Int,
    @StringRes private val buttonTitleRes: Int?,
    private val onButtonClick: (() -> Unit)?,
) : RecyclerView.Adapter<SectionHeader.Holder>() {

    /**
     * There is always exactly one row, whatever the title.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemGroupTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.title.setText(titleRes)
        // A section without a button title hides the button, and the click listener below still
        // gets set but does nothing when there is no callback.
        holder.binding.actionButton.isVisible = buttonTitleRes != null
        buttonTitleRes?.let(holder.binding.actionButton::setText)
        holder.binding.actionButton.setOnClickListener { onButtonClick?.invoke() }
    }

    class Holder(val binding: ItemGroupTitleBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * The keywords of a search home section (history or trends) as chips.
 */
class SectionItems(
    private val searchViewModel: SearchViewModel,
    private val data: List<ValueProvider>,
) : RecyclerView.Adapter<SectionItems.Holder>() {

    /**
     * All keywords of the section share this single row.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemChipGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.searchables = data
        holder.binding.searchViewModel = searchViewModel
        // Applies the new variables now rather than on the next frame, so the row is measured with
        // its keywords already bound.
        holder.binding.executePendingBindings()
    }

    class Holder(val binding: ItemChipGroupBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * The recent events of the search home, two a row.
 */
class RecentEventsSection(
    private val trendingViewModel: TrendingViewModel,
) : ListAdapter<RecentEvent, RecentEventViewHolder>(object : DiffUtil.ItemCallback<RecentEvent>() {
    /**
     * Events with the same link count as the same item, so a changed title or image on that link
     * rebinds in place instead of moving.
     */
    override fun areItemsTheSame(oldItem: RecentEvent, newItem: RecentEvent) = oldItem.link == newItem.link

    override fun areContentsTheSame(oldItem: RecentEvent, newItem: RecentEvent) = oldItem == newItem
}), FullSpanAdapterItem {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentEventViewHolder {
        val binding = RecentEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The view model is the same for every row, so it is set once when the holder is made.
        binding.trendingViewModel = trendingViewModel
        return RecentEventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecentEventViewHolder, position: Int) = holder.bind(getItem(position), position)
}

/**
 * An adapter of a grid list whose rows share a line, one span each; [GridSpacingItemDecoration]
 * spaces only these.
 */
interface FullSpanAdapterItem
