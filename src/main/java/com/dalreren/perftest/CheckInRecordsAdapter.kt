/*
 * A plain adapter for the week's row in the check-in dialog. setItems replaces the whole list and
 * redraws every row, and onBindViewHolder maps each Item onto its day's points text, state icon
 * and day label.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.reward.R

/**
 * The days of the week in the check-in dialog: each day's points and whether the user checked in.
 */
class CheckInRecordsAdapter : RecyclerView.Adapter<CheckInRecordsAdapter.ViewHolder>() {

    /**
     * One day: its [label], the [points] a check-in gives, whether it is [checkedIn], [isToday].
     */
    data class Item(val label: String, val points: Int, val checkedIn: Boolean, val isToday: Boolean)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val points: TextView = view.findViewById<TextView>(R.id.check_in_record_points)!!
        val state: ImageView = view.findViewById<ImageView>(R.id.check_in_record_state)!!
        val day: TextView = view.findViewById<TextView>(R.id.check_in_record_day)!!
    }

    private val items = mutableListOf<Item>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Item>) {
        items.clear()
        // Copies the entries, so later changes to the caller's list are not shown.
        items.addAll(list)
        // Every row is redrawn, as the whole list may change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_record, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Points 5 show as "+5".
        holder.points.text = "+${item.points}"
        // A checked-in day is activated and fully opaque; others are dimmed to 30%.
        holder.state.isActivated = item.checkedIn
        holder.state.alpha = if (item.checkedIn) 1f else 0.3f
        holder.day.text = item.label
        // Today's label takes the selected state.
        holder.day.isSelected = item.isToday
    }

    override fun getItemCount(): Int = items.size
}
