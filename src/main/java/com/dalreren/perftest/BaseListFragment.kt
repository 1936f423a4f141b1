package com.dalreren.perftest

import android.os.Bundle
import com.oplus.community.circle.R
import com.oplus.community.circle.ui.fragment.DiscoverFragment

/**
 * A thread list page of the discover tab: the threads its view model ([getPageViewModel]) loads,
 * a page at a time, under pull to refresh and the loading, empty and error states.
 * [initArguments] runs once when the fragment is created, [initData] loads the first page (again
 * on a refresh or retry) and [onLoadMore] the next one when the list nears its end.
 */
abstract class BaseListFragment<VM : CirclesBaseViewModel> : BaseBindingFragment<ListPageBinding>(),
    CircleEventListener {

    private lateinit var loadController: AdapterHelper
    private var presenter: CircleFeedImpressionAdapter? = null

    abstract fun getPageViewModel(): VM

    abstract fun onLoadMore()

    /**
     * Sets the page's view model up; subclasses read their arguments into it first.
     */
    open fun initArguments() {
        getPageViewModel().initialize()
    }

    /**
     * Starts over from the first page; subclasses then ask their view model for it.
     */
    open fun initData(binding: ListPageBinding, isShowLoading: Boolean) {
        if (isShowLoading) binding.stateView.setState(2)
        loadController.reset()
    }

    override fun getLayoutId(): Int = R.layout.fragment_circles

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: ListPageBinding) {
        RecyclerViewUtils.applyDefaults(binding.list)
        binding.stateView.setEmptyRetry { initData(binding, true) }
        binding.stateView.setErrorRetry { initData(binding, true) }
        binding.refreshLayout.setEnableLoadMore(false)
        // A pull to refresh reloads the discover tab's categories as well as this page.
        binding.refreshLayout.setOnRefreshListener {
            (parentFragment as? DiscoverFragment)?.refresh()
            initData(binding, false)
        }
        loadController = AdapterHelper(binding.list, false, null) {
            val viewModel = getPageViewModel()
            if (!viewModel.isRefreshing && !viewModel.isEndReached) onLoadMore()
        }
        val adapter = CircleFeedImpressionAdapter(viewLifecycleOwner, this)
        presenter = adapter
        loadController.addAdapter(adapter)
        getPageViewModel().threadsLiveData.observe(viewLifecycleOwner) { (isRefresh, result) ->
            if (result !is Result.Loading) binding.refreshLayout.finishRefresh()
            when (result) {
                is Result.Success -> bindPage(binding, isRefresh, result.data.reachedEnd)
                // Offline ([Result.Error] alone) and failed loads show their state only over an
                // empty list; a list on screen stays and stops paging.
                is Result.Error -> {
                    if (getPageViewModel().isThreadListEmpty()) {
                        binding.stateView.setState(if (result === Result.Error) 5 else 0)
                    } else {
                        loadController.pauseLoading()
                    }
                }
                else -> return@observe
            }
            getPageViewModel().onLoadCancelled()
        }
        initData(binding, true)
    }

    private fun bindPage(binding: ListPageBinding, refresh: Boolean, isLastPage: Boolean) {
        val viewModel = getPageViewModel()
        val scrollToTop = if (refresh) Runnable { binding.list.scrollToPosition(0) } else null
        presenter?.submitItems(viewModel.getThreadItems(false), scrollToTop)
        binding.stateView.setState(4)
        if (isLastPage) loadController.markEndReached()
        viewModel.setEndReached(isLastPage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
    }
}

/** The binding of the thread list page ([R.layout.fragment_circles]), under the list pages' name. */
typealias ListPageBinding = FragmentCirclesBinding
