package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.entity.CircleInfoDTO

/**
 * The rows of the joined-circles page ([CircleJoinedAllListItemBinding]): a tap opens the circle;
 * while the list is reordered each row shows its drag handle and the page moves rows in [items].
 */
class CircleJoinedAllListAdapter(private val actions: CategoryActions) :
    RecyclerView.Adapter<CircleJoinedAllListAdapter.JoinedHolder>() {

    class JoinedHolder(val binding: CircleJoinedAllListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** The circles in the order shown; setting it shows the new list. */
    var items: List<CircleInfoDTO> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value.toMutableList()
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        JoinedHolder(CircleJoinedAllListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: JoinedHolder, position: Int) {
        val circle = items[position]
        holder.binding.setCircleInfo(circle)
        holder.binding.setPosition(position)
        holder.binding.executePendingBindings()
        holder.binding.imageSort.visibility = if (circle.isStateThree()) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener { actions.onCircleClick(circle, holder.bindingAdapterPosition) }
    }
}
