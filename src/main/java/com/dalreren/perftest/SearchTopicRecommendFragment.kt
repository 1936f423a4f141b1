/*
 * Shows recommended topics as tabs in a ViewPager2, with titles taken from a string array
 * resource. It reports the selected page index to a view model that belongs to the parent
 * fragment. onViewInflated builds the adapter, links the tab layout to the pager and registers a
 * page callback. The view model is resolved lazily through the parent's store, so the parent must
 * exist when it is first read.
 */
package com.dalreren.perftest

import com.coui.appcompat.tablayout.COUITabLayoutMediator
import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.ViewPager2
import com.oplus.community.topic.R
import com.oplus.community.resources.R as ResourcesR

/**
 * [androidx.fragment.app.Fragment] to display search recommended topic list
 * @see Fragment
 */
class SearchTopicRecommendFragment : BaseBindingFragment<SearchTopicRecommendBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_search_topic_recommend
    override fun onViewInflated(savedInstanceState: Bundle?, binding: SearchTopicRecommendBinding) {
        adapter = TopicTabAdapter(childFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter
        // The same titles array goes to the adapter and is read by position in the mediator
        // callback below.
        adapter.titles = tabTitles
        COUITabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change, whether it comes from a swipe or a tab tap, updates the
                // shared view model's tab index.
                viewModel.setTabIndex(position)
            }
        })
    }

    /**
     * NONE skips locking, so this should only be read on the main thread; requireParentFragment
     * throws if there is no parent fragment.
     */
    private val parentOwner by lazy (LazyThreadSafetyMode.NONE){ requireParentFragment() }

    private val viewModel: SearchTopicViewModel by createViewModelLazy(
        viewModelClass = SearchTopicViewModel::class,
        storeProducer = { parentOwner.viewModelStore },
        extrasProducer = { parentOwner.let {
            if (it is HasDefaultViewModelProviderFactory) {
              it.defaultViewModelCreationExtras
            } else {
              // Falls back to empty extras when the parent supplies no defaults.
              CreationExtras.Empty
            }
        } },
        factoryProducer = { parentOwner.let {
            if (it is HasDefaultViewModelProviderFactory) {
                it.defaultViewModelProviderFactory
            } else {
                // Falls back to this fragment's own factory.
                defaultViewModelProviderFactory
            }
        } }
    )

    private lateinit var adapter: TopicTabAdapter

    /**
     * Read when the fragment is constructed, so AppComponent's context must be ready before then.
     */
    private val tabTitles: Array<String> =
        AppComponent.instance.context.resources.getStringArray(ResourcesR.array.topic_search_recommended_tabs)

}
