package com.dalreren.perftest

import androidx.fragment.app.viewModels

/**
 * The discover tab's local-circle page (its "key_local_circle_article_list" tab): the threads of
 * the local circles, loaded as the category of that key.
 */
class LocalCircleArticleFragment : BaseListFragment<CircleCategoryViewModel>() {

    private val viewModel: CircleCategoryViewModel by viewModels()

    override fun getPageViewModel(): CircleCategoryViewModel = viewModel

    override fun initData(binding: ListPageBinding, isShowLoading: Boolean) {
        super.initData(binding, isShowLoading)
        viewModel.loadFirstPage(CATEGORY_KEY)
    }

    override fun onRefresh() {
        viewModel.refresh(CATEGORY_KEY)
    }

    override fun onLoadMore() {
        viewModel.loadMore(CATEGORY_KEY)
    }

    private companion object {
        const val CATEGORY_KEY = "key_local_circle_article_list"
    }
}
