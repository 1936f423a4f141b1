package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.common.ui.adapter.viewholder.BaseViewHolder

/**
 * The report reasons of the report panel, one row each; tapping a row picks that reason in
 * [viewModel] ([CommonViewModel.logReportType]).
 */
class ReportTypesAdapter(private val viewModel: CommonViewModel) : RecyclerView.Adapter<BaseViewHolder>() {

    private val data = mutableListOf<Any>()

    fun getData(): MutableList<Any> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val type = data[position] as ReportType
        (holder.itemView as TextView).text = type.name
        holder.itemView.setOnClickListener { viewModel.logReportType(type) }
    }

    override fun getItemCount(): Int = data.size
}
