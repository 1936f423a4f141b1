/*
 * Shows one tab of topic search results, choosing recommended or following topics by the tab type
 * passed in its arguments. Type 0 selects recommended and any other value selects following, and
 * the same choice applies to the items, the live data, the first load and reloads. The view model
 * is owned by the grandparent fragment, so all tabs under it share one TopicSearchViewModel.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.topic.ui.fragment.TopicListFragment

class TopicTabFragment : TopicListFragment() {

    companion object {
        fun newInstance(type: Int): TopicTabFragment {
            val args = Bundle()
            // The type is stored under key_tab_type, the key onCreate reads back into tabType.
            args.putInt("key_tab_type", type)
            val fragment = TopicTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
    private var tabType: Int = 0
    /**
     * Calling requireParentFragment twice scopes the view model to the grandparent. It throws if
     * this fragment is not nested two levels deep.
     */
    private val viewModel: TopicSearchViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun getItems(): List<TopicItem> = if (tabType == 0) {
        searchViewModel().recommendedTopicsView.toList()
    } else {
        searchViewModel().followingTopicsView.toList()
    }

    override fun getLiveData(): LiveData<Result<CommonListData<TopicItem>>?> = if (tabType == 0) {
        searchViewModel().recommendedLiveData
    } else {
        searchViewModel().followingLiveData
    }

    override fun searchViewModel(): TopicSearchViewModel = viewModel

    override fun onViewBound(binding: SearchTopicBinding) {
        super.onViewBound(binding)
        binding.stateView.setState(2)
        if (tabType == 0) {
            searchViewModel().loadRecommendedTopics()
        } else {
            searchViewModel().loadFollowingTopics()
        }
    }

    override fun onReload() {
        if (tabType == 0) {
            searchViewModel().loadRecommendedTopics()
        } else {
            searchViewModel().loadFollowingTopics()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing argument bundle and a missing key give 0, which is the recommended tab.
        tabType = arguments?.getInt("key_tab_type") ?: 0
    }

}
