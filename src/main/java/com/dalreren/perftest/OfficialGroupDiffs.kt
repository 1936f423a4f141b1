/*
 * Holds one DiffUtil callback for OfficialGroupItem lists and exposes it through the diffCallback
 * getter, so every read returns the same instance.
 */
package com.dalreren.perftest

import androidx.recyclerview.widget.DiffUtil

private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OfficialGroupItem>() {
    override fun areContentsTheSame(oldItem: OfficialGroupItem, newItem: OfficialGroupItem): Boolean {
        return oldItem.detail == newItem.detail
    }

    override fun areItemsTheSame(oldItem: OfficialGroupItem, newItem: OfficialGroupItem): Boolean {
        // Two items whose detail is null on both sides count as the same item, because null equals
        // null here.
        return oldItem.detail?.id == newItem.detail?.id
    }
}

val diffCallback: DiffUtil.ItemCallback<OfficialGroupItem>
    get() = DIFF_CALLBACK
