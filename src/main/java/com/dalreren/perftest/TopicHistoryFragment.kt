/*
 * Shows the topic picker's search history as chips and sends each click back to the view model.
 * The view model is scoped to the parent fragment, so this fragment reads and changes the same
 * history as the rest of the picker. A collector tied to the view lifecycle rebuilds the chips
 * from each emitted list.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.chip.Chip
import com.oplus.community.topic.R
import kotlinx.coroutines.launch

/**
 * The topic picker's search history: one chip per keyword (a click searches it again, a long click
 * removes it) and a button that clears them all. Shares the picker's [SearchTopicViewModel].
 */
class TopicHistoryFragment : BaseBindingFragment<FragmentSearchTopicHistoryBinding>() {
    private val viewModel: SearchTopicViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun getLayoutId(): Int = R.layout.fragment_search_topic_history

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentSearchTopicHistoryBinding) {
        binding.buttonClear.setOnClickListener { viewModel.clearSearchHistory() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to that state, so a stopped view gets no updates.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.historyFlow.collect { records -> showRecords(binding, records.orEmpty()) }
            }
        }
    }

    private fun showRecords(binding: FragmentSearchTopicHistoryBinding, records: List<SearchHistoryRecord>) {
        // A null or empty list hides the whole panel, the clear button included. Otherwise every
        // chip is dropped and added again in list order.
        binding.root.visibility = if (records.isEmpty()) View.GONE else View.VISIBLE
        binding.chipGroupHistory.removeAllViews()
        records.forEach { record ->
            binding.chipGroupHistory.addView(Chip(requireContext()).apply {
                text = record.keyword
                setOnClickListener { viewModel.onHistoryClick(record.keyword) }
                /**
                 * Returning true consumes the long click, so no plain click follows it.
                 */
                setOnLongClickListener { viewModel.removeSearchRecord(record.keyword); true }
            })
        }
    }
}
