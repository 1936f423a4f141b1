package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.CircleCategoryDTO

/**
 * The category column of the all-circles page ([CircleItemTabBinding]): one row a category, the
 * selected one marked; a tap hands the category to [actions].
 */
class CircleTabAdapter(private val actions: CircleActions) : RecyclerView.Adapter<CircleTabAdapter.TabHolder>() {

    class TabHolder(val binding: CircleItemTabBinding) : RecyclerView.ViewHolder(binding.root)

    private val categories = mutableListOf<CircleCategoryDTO>()
    private var selected = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TabHolder(CircleItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        val category = categories[position]
        holder.binding.setItem(category)
        holder.binding.setSelected(position == selected)
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { actions.onCategorySelected(category, holder.bindingAdapterPosition) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCategories(list: List<CircleCategoryDTO>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    /** Moves the mark from tab [old] to tab [new]. */
    fun updateSelection(old: Int, new: Int) {
        selected = new
        notifyItemChanged(old)
        notifyItemChanged(new)
    }
}

/** What the category column asks its page for. */
interface CircleActions {
    fun onCategorySelected(circleCategoryDTO: CircleCategoryDTO, position: Int)
}
