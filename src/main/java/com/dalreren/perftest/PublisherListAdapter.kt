/*
 * RecyclerView adapter over a fixed list of publishers. Each row inflates a PublisherItemBinding,
 * and binding hands the row's publisher and the shared callback to the holder.
 */
package com.dalreren.perftest

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Publisher list adapter.
 * @property publisherInfoList List<PublisherInfo>
 * @property callback Function1<PublisherInfo, Unit>
 */
class PublisherListAdapter(
    private val publisherInfoList: List<PublisherInfo>,
    private val callback: (PublisherInfo) -> Unit,
) : RecyclerView.Adapter<PublisherViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublisherViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, but the parent is still
        // passed so the layout params come from it.
        val binding =
            PublisherItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return PublisherViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: PublisherViewHolder,
        position: Int,
    ) {
        holder.bind(publisherInfoList[position], callback)
    }

    override fun getItemCount(): Int = publisherInfoList.size
}
