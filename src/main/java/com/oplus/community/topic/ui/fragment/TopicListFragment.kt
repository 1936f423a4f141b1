/*
 * Shares the topic list screen among subclasses. onViewInflated first calls onViewBound to build
 * the adapter and its load helper. It then observes the subclass's LiveData and redraws from the
 * subclass's items. The abstract methods supply the data, the selection listener and the reload
 * action.
 */
package com.oplus.community.topic.ui.fragment

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.dalreren.perftest.AdapterHelper
import com.dalreren.perftest.BaseBindingFragment
import com.dalreren.perftest.CommonListData
import com.dalreren.perftest.Result
import com.dalreren.perftest.SearchTopicBinding
import com.dalreren.perftest.TopicAdapter
import com.dalreren.perftest.TopicSearchViewModel
import com.dalreren.perftest.showResultError
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.topic.R

/**
 * A page of topics in the topic picker's tabs: the rows are [getItems], refreshed on each page
 * [getLiveData] posts; a picked row goes to the picker view model's listener, and the list's retry
 * and next page call [onReload].
 */
abstract class TopicListFragment : BaseBindingFragment<SearchTopicBinding>() {
    private lateinit var adapter: TopicAdapter
    private lateinit var adapterHelper: AdapterHelper

    abstract fun getItems(): List<TopicItem>

    abstract fun getLiveData(): LiveData<Result<CommonListData<TopicItem>>?>

    abstract fun searchViewModel(): TopicSearchViewModel

    abstract fun onReload()

    override fun getLayoutId(): Int = R.layout.fragment_search_topic_result

    /**
     * A subclass that overrides this must call super. Otherwise the lateinit adapter and helper
     * stay unset, and the first result throws.
     */
    open fun onViewBound(binding: SearchTopicBinding) {
        adapterHelper = AdapterHelper(binding.recyclerView, false, null) { onReload() }
        adapter = TopicAdapter(searchViewModel().onTopicSelectedListener)
        adapterHelper.addAdapter(adapter)
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: SearchTopicBinding) {
        onViewBound(binding)
        // Rows come from getItems, not from result.data, which only decides reachedEnd. After a
        // success the state view gets 1 when there are no items and 4 otherwise. A failure sets 0
        // only while nothing is listed, so rows already shown stay. A null or any other result
        // changes nothing.
        getLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    binding.stateView.setState(if (getItems().isEmpty()) 1 else 4)
                    adapter.setDiffNewData(getItems())
                    if (result.data.reachedEnd) adapterHelper.startLoading()
                }
                is Result.Failure -> {
                    if (getItems().isEmpty()) binding.stateView.setState(0)
                    result.showResultError()
                }
                else -> Unit
            }
        }
    }
}
