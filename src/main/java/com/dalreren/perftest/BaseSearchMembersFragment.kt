/*
 * Shows a paged list of search results and puts a status child fragment (loading, empty or error)
 * into status_container as the adapter's load states change. onViewCreated builds the adapter from
 * the subclass's search source and item binder, wires load states, scroll-to-top and a bus event,
 * then searches any keyword found in the arguments. searchMembers cancels the previous job and
 * feeds the PagingData from search(query) into the adapter, so only the latest query reaches the
 * list.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.resources.R as ResR
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 抽象的搜索成员列表Fragment基类。
 * @param T 提供搜索数据的ViewModel类型。
 */
abstract class BaseSearchMembersFragment<T : BaseMembersViewModel<D>,D : DiffItem> : Fragment(R.layout.search_members_fragment) {
    // 列表控件
    private lateinit var mRecyclerView: RecyclerView
    // 列表适配器
    private lateinit var mSearchMembersAdapter: ViewModelBindingAdapter<T, D>
    // 由子类实现：提供搜索数据来源
    /** The search's view model, shared with the screen. */
    protected open val viewModel: T get() = searchSource

    /** The same view model under the mention screen's name: a subclass gives one of the two. */
    protected open val searchSource: T get() = viewModel

    /**
     * Called when the adapter is built and again on every search; by default it returns viewModel,
     * so both calls get the same instance.
     */
    protected open fun createSearchSource(): T = viewModel
    companion object {
        /**
         * Argument key read in onViewCreated; a string stored under it starts a search as soon as
         * the view is ready.
         */
        private const val KEY_QUERY_KEYWORDS = "key_query_keywords"
        private const val DELAY_MILLS_DEFAULT = 0L
    }

    // 搜索任务
    private var searchJob: Job? = null
    /**
     * Called once per view creation; the returned function is handed to the adapter together with
     * the search source.
     */
    protected abstract fun createItemBinding(): (View, D, T) -> Unit

    /**
     * 根据数据加载状态更新页面展示。
     * @param loadState 数据加载状态
     */
    private fun observeLoadState(loadState: CombinedLoadStates) {
        // Any status child is removed first, so each load-state change starts from an empty
        // container before the checks below add one back.
        removeStatusFragment()
        // Empty only once the combined refresh has finished and the adapter holds zero items, e.g.
        // a query with no matches.
        val isSearchResultEmpty = loadState.refresh is LoadState.NotLoading && mSearchMembersAdapter.getItemCount() == 0
        this.showEmptyState(isSearchResultEmpty)
        // NotLoading : 数据刷新完成，展示列表
        val listVisible = loadState.source.refresh is LoadState.NotLoading
        // 列表展示
        this.mRecyclerView.visibility = if (listVisible) View.VISIBLE else View.GONE
        // Loading : 加载新数据
        val isLoading = loadState.source.refresh is LoadState.Loading
        // 提示加载中。
        this.showLoading(isLoading)
        // 发生错误
        val isError = loadState.source.refresh is LoadState.Error
        // 提示错误。
        this.showErrorState(isError)
        // Takes the first error among source append, source prepend, combined append and combined
        // prepend; if there is none, the method returns without a toast.
        val throwable = (
            loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.append as? LoadState.Error
                ?: loadState.prepend as? LoadState.Error
            ) ?: return
        requireActivity().showToast(throwable.error.toString())
    }

    /**
     * The bus payload is ignored, and the list scrolls to its top only while the fragment is
     * visible.
     */
    private fun onClickToTop(any: Any?) {
        // 获得 ToTop 的事件
        if (isVisible) {
            this.mRecyclerView.smoothScrollToPosition(0)
        }
    }

    private fun removeStatusFragment() {
        val removeFragment = this.childFragmentManager.findFragmentById(R.id.status_container) ?: return
        // allowStateLoss lets the commit run even after state was saved, though the change may
        // then be lost on restore.
        this.childFragmentManager.commit(allowStateLoss = true) { this.remove(removeFragment) }
    }

    /**
     * Must run after the view exists, because it uses viewLifecycleOwner and the adapter set up in
     * onViewCreated.
     */
    fun searchMembers(query: String, delayMillis: Long = DELAY_MILLS_DEFAULT) {
        // 获取当前正在运行的搜索协程任务
        val searchJob = this.searchJob
        // Example: searching "a" and then "ab" within delayMillis cancels the first job while it
        // waits, so only "ab" is searched.
        if (searchJob != null) {
            // 取消协程任务
            searchJob.cancel()
        }
        // Launched in the view's lifecycle scope, so the job also ends when the view is destroyed.
        this.searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // 防抖
            delay(delayMillis)
            this@BaseSearchMembersFragment.createSearchSource().search(query).collectLatest {
                mSearchMembersAdapter.submitData(it)
            }
        }
    }

    /**
     * 提示列表中的项为空。
     * @param empty 是否为空
     */
    private fun showEmptyState(empty: Boolean) {
        // 有数据
        if (!empty) {
            return
        }
        childFragmentManager.commit(allowStateLoss = true) {
            replace<StatusFragment>(R.id.status_container, args = Bundle().apply {
                this.putInt("arg_illustration", ResR.drawable.ic_illustration_no_result)
                this.putInt("arg_title_text", ResR.string.nova_community_blank_no_search_result)
            })
        }
    }

    private fun showErrorState(error: Boolean) {
        // 无错误
        if (!error) {
            return
        }
        childFragmentManager.commit(allowStateLoss = true) {
            replace<StatusFragment>(R.id.status_container, args = Bundle().apply {
                this.putInt("arg_illustration", ResR.drawable.ic_illustration_error)
                this.putInt("arg_title_text", ResR.string.nova_community_blank_error_message)
                this.putInt("arg_button_text", ResR.string.nova_community_blank_button_retry)
            })
        }
    }

    /**
     *  加载中显示提示
     */
    private fun showLoading(loading: Boolean) {
        if (!loading) {
            return
        }
        childFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.status_container, LoadingFragment())
        }
    }

    /**
     * 1.主要初始化列表控件以及其适配器
     * 2.监听数据加载刷新的状态 [observeLoadState]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 加载列表控件
        mRecyclerView = view.findViewById(android.R.id.list)

        // 数据加载和列表展示适配器
        mSearchMembersAdapter = ViewModelBindingAdapter(
            this.createSearchSource(),
            this.createItemBinding()
        )
        mSearchMembersAdapter.addLoadStateListener(::observeLoadState)
        val footerAdapter = RetryFooter(mSearchMembersAdapter::retry)

        // The RecyclerView gets the combined adapter with the retry footer after the items, not
        // mSearchMembersAdapter itself.
        this.mRecyclerView.adapter = mSearchMembersAdapter.withLoadStateFooter(footerAdapter)
        // 监听刷新事件，滚动到首条数据
        viewLifecycleOwner.lifecycleScope.launch {
            // Reacts only when the refresh state changes, so append loads don't scroll. Each time
            // a refresh becomes NotLoading, e.g. after a new query, the list jumps to the first
            // item.
            this@BaseSearchMembersFragment.mSearchMembersAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    this@BaseSearchMembersFragment.mRecyclerView.scrollToPosition(0)
                }
        }
        //查询关键词
        this.arguments?.getString(KEY_QUERY_KEYWORDS)?.let {
            // Uses the default zero delay, so the search from the arguments starts at once.
            this.searchMembers(it)
        }
        val liveData =
            LiveDataBus.with("event_members_click_to_top")
        liveData.observe(viewLifecycleOwner) {
            this.onClickToTop(it)
        }

    }
}
