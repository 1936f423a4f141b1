/*
 * Shows circles grouped by category as tabbed pages. Once the view is inflated, the fragment
 * observes circleListResult from a view model it shares with its parent fragment, and only then
 * asks that view model to load. On success it updates the state view and builds one pager page and
 * one named tab per entry of categoryView. On failure it shows an error message.
 */
package com.dalreren.perftest

import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.tablayout.COUITab
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.publisher.R

/**
 * Display the circle list by category
 */
class CircleCategoryListFragment : BaseBindingFragment<LayoutBindingBase>() {

    companion object

    /**
     * The view model is scoped to the parent fragment, so the parent and any sibling fragments see
     * the same instance and the same loaded data.
     */
    private val circleSelectListViewModel by viewModels<CircleSelectListViewModel>(ownerProducer = { requireParentFragment() })

    private fun observeCircleList(binding: LayoutBindingBase) {
        circleSelectListViewModel.circleListResult.observe(viewLifecycleOwner) {
            onCircleListResult(binding, it)
        }
    }

    private fun onCircleListResult(binding: LayoutBindingBase, result: Result<Unit>) {
        when (result) {
            is Result.Success -> {
                binding.stateView.setState(4)
                // The result carries only Unit, so the categories are read from the view model's
                // categoryView.
                showCategories(binding, circleSelectListViewModel.categoryView)
            }

            is Result.Failure -> {
                binding.stateView.setState(0)
                result.showResultError(com.oplus.community.resources.R.string.publisher_publish_get_circle_list_fail_tips)
            }

            else -> {
                binding.stateView.setState(2)
            }
        }
    }

    private fun showCategories(binding: LayoutBindingBase, categories: List<CircleCategoryDTO>) {
        binding.viewPager.adapter = CircleCategoryPagerAdapter(requireActivity(), categories)
        COUITabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabName(categories, tab, position)
        }.attach()
        // Jumping back to the first page without animation is skipped while a fake drag is in
        // progress, so the drag is not interrupted.
        if (!binding.viewPager.isFakeDragging) {
            binding.viewPager.setCurrentItem(0, false)
        }
    }

    private fun setTabName(categories: List<CircleCategoryDTO>, tab: COUITab, position: Int) {
        val category = categories[position]
        tab.setText(category.name)
    }

    override fun getLayoutId() = R.layout.fragment_circle_category_list

    private fun loadData() {
        circleSelectListViewModel.triggerCircleList()
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: LayoutBindingBase) {
        // The observer is registered before the load is triggered, so the result that
        // triggerCircleList produces reaches onCircleListResult.
        observeCircleList(binding)
        loadData()
    }
}
