package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.ui.R

/**
 * The footer row at the end of a paged list: loading the next page ([trigger]), no more pages
 * ([start]), failed ([pause]) or offline ([stop]); tapping a failed or offline footer runs
 * [action] to load again. [reset] removes the row.
 */
internal class LoadMoreTrigger(private val action: Action) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var footerLayout: Int = 0

    fun trigger() = show(R.layout.layout_list_footer_loading)

    fun start() = show(R.layout.layout_list_footer_load_end)

    fun pause() = show(R.layout.layout_list_footer_load_fail)

    fun stop() = show(R.layout.layout_list_footer_load_no_network)

    fun reset() = show(0)

    private fun show(layout: Int) {
        if (layout == footerLayout) return
        val old = footerLayout
        footerLayout = layout
        when {
            old == 0 -> notifyItemInserted(0)
            layout == 0 -> notifyItemRemoved(0)
            else -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (footerLayout == 0) 0 else 1

    override fun getItemViewType(position: Int): Int = footerLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val retries = footerLayout == R.layout.layout_list_footer_load_fail ||
            footerLayout == R.layout.layout_list_footer_load_no_network
        holder.itemView.setOnClickListener(if (retries) View.OnClickListener { action.execute() } else null)
    }
}
