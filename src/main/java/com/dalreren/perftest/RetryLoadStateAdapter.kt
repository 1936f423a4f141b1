/*
 * A paging footer adapter: every holder it creates receives the retry callback, and each bind
 * hands the holder the latest LoadState.
 */
package com.dalreren.perftest

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class RetryLoadStateAdapter(
    private val retry: () -> Unit,
) : LoadStateAdapter<RetryViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState,
    ) = RetryViewHolder(parent, retry)

    override fun onBindViewHolder(
        holder: RetryViewHolder,
        loadState: LoadState,
    ) {
        holder.bind(loadState)
    }
}

/**
 * The name the topic centre gives its paging footer.
 */
typealias CircleLoadStateAdapter = RetryLoadStateAdapter
