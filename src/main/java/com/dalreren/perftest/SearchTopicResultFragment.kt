package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.oplus.community.common.entity.TopicItem
import com.oplus.community.topic.R

/**
 * Fragment for displaying topic search results.
 *
 * The [SearchTopicViewModel] is shared with the parent fragment.
 *
 * @property viewModel The shared view model.
 */
open class SearchTopicResultFragment : BaseBindingFragment<SearchTopicBinding>() {
    private lateinit var mAdapter: TopicResultAdapter
    private lateinit var mAdapterHelper: AdapterHelper

    /**
     * requireParentFragment throws IllegalStateException when this fragment has no parent
     * fragment. This is reached on the first viewModel access.
     */
    private val parentOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) {
        requireParentOwner()
    }

    private fun requireParentOwner(): ViewModelStoreOwner {
        return requireParentFragment()
    }

    /**
     * The model lives in the parent's store, so parent and child share one instance. Without
     * parent defaults, it falls back to empty extras and this fragment's factory.
     */
    protected open val viewModel: SearchTopicViewModel by createViewModelLazy(
        SearchTopicViewModel::class,
        { parentOwner.viewModelStore },
        extrasProducer = {
            (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    override fun getLayoutId(): Int = R.layout.fragment_search_topic_result

    /**
     * setupRecyclerView must run first: the calls after it use the lateinit mAdapter and
     * mAdapterHelper, which are assigned there.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: SearchTopicBinding) {
        setupRecyclerView(binding)
        observeResults(binding)
        resetAdapterHelper(binding)
    }

    private fun setupRecyclerView(binding: SearchTopicBinding) {
        binding.recyclerView.apply {
            // The retry callback goes through reloadData, so subclasses that override it change
            // what the helper triggers.
            mAdapterHelper = AdapterHelper(this, false, null) { reloadData() }
            mAdapter = TopicResultAdapter(viewModel.onTopicSelectedListener)
            mAdapterHelper.addAdapter(mAdapter)
        }
    }

    /**
     * Returns a copy of the current list of search result topics.
     *
     * Subclasses can override this to provide a different list of items.
     */
    protected open fun getCurrentItems(): List<TopicItem> = viewModel.getSearchResults().toList()

    /**
     * Returns the LiveData stream of search result pages.
     *
     * Subclasses can override this to provide a custom search result stream.
     */
    protected open fun getItemsLiveData() = viewModel.searchResultsLiveData

    private fun observeResults(binding: SearchTopicBinding) {
        // Bound to the view lifecycle, so updates stop once the view and its binding are
        // destroyed.
        getItemsLiveData().observe(viewLifecycleOwner) { state ->
            handleState(binding, state)
        }
    }

    private fun handleState(
        binding: SearchTopicBinding,
        state: Result<CommentPage<TopicItem>>
    ) {
        when (state) {
            is Result.Success -> {
                // The empty check uses the current items, not state.data.
                if (getCurrentItems().isEmpty()) {
                    binding.stateView.setState(1)
                } else {
                    binding.stateView.setState(4)
                }
                mAdapter.setDiffNewData(getCurrentItems())
                if (state.data.reachedEnd) {
                    mAdapterHelper.startLoading()
                }
            }

            is Result.Failure -> {
                // The state view changes only when nothing is listed, so earlier results stay
                // visible. The error is shown in both cases.
                if (getCurrentItems().isEmpty()) {
                    binding.stateView.setState(0)
                }
                state.showResultError()
            }

            is Result.Loading -> {
                binding.stateView.setState(2)
            }

            else -> {}

        }
    }

    /**
     * Resets the [mAdapterHelper] to its initial state.
     *
     * Subclasses can override this to provide a custom reset logic.
     */
    protected open fun resetAdapterHelper(binding: SearchTopicBinding) {
        mAdapterHelper.reset()
    }

    /**
     * Reloads the search data by calling [SearchTopicViewModel.loadMoreSearchResults] on the [viewModel].
     *
     * Subclasses can override this to provide a different reload logic.
     */
    protected open fun reloadData() {
        viewModel.loadMoreSearchResults()
    }

}
