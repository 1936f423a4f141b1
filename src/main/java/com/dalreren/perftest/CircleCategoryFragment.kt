/*
 * Shows a paged list for one circle category that arrives as a Parcelable in the fragment
 * arguments. initArguments reads the category's name into the view model. Every later load asks
 * the view model for its category key and passes that key along: first page in initData, refresh
 * on pull, next page on load-more. The fragment itself keeps no list state; paging state sits with
 * the view model.
 */
package com.dalreren.perftest

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.oplus.community.circle.entity.CircleCategory

class CircleCategoryFragment : BaseListFragment<CircleCategoryViewModel>() {
    /**
     * viewModels() creates the fragment-scoped view model lazily, on the first read of value in
     * getPageViewModel.
     */
    private val viewModel: Lazy<CircleCategoryViewModel> = viewModels()
    companion object {
        /**
         * create instance of [CircleCategoryFragment].
         */
        fun newInstance(circleCategory: CircleCategory): CircleCategoryFragment =
            CircleCategoryFragment().apply {
                // The key "key_circle_category" must match the one read in getCategoryName, or the
                // name comes back null.
                arguments = Bundle().also { bundle ->
                    bundle.putParcelable("key_circle_category", circleCategory)
                }
            }

        /** [newInstance] under the name the category adapter calls. */
        fun create(circleCategory: CircleCategory): CircleCategoryFragment = newInstance(circleCategory)
    }

    override fun getPageViewModel(): CircleCategoryViewModel  = viewModel.value

    /**
     * get the category from arguments.
     */
    private fun getCategoryName(): String? {
        // On API 33 and up the typed getParcelable overload is used. Older releases need the
        // deprecated untyped one. If there are no arguments or no entry under the key, the name is
        // null.
        val category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            arguments?.getParcelable("key_circle_category", CircleCategory::class.java)
        }else{
            @Suppress("DEPRECATION")
            arguments?.getParcelable<CircleCategory>("key_circle_category")
        }
        return category?.name
    }

    override fun initArguments() {
        // The name is stored before the base class's argument setup runs, so anything that runs
        // inside super.initArguments already sees it.
        getPageViewModel().setCategoryName(getCategoryName())
        super.initArguments()
    }

    override fun initData(binding: ListPageBinding, isShowLoading: Boolean) {
        super.initData(binding, isShowLoading)
        getPageViewModel().loadFirstPage(getPageViewModel().getCategoryKey())
    }

    override fun onRefresh() {
        getPageViewModel().refresh(getPageViewModel().getCategoryKey())
    }

    override fun onLoadMore() {
        getPageViewModel().loadMore(getPageViewModel().getCategoryKey())
    }
}
