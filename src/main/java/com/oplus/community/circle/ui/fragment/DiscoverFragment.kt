/*
 * Shows the discover screen: a toolbar with search and an all-circles menu item, plus a tab strip
 * paged over circle categories. On view creation it starts collecting the view model's category
 * flow, requests a load, and wires up the pager, tabs and insets. Each emitted list gets a fixed
 * "my circles" entry in front of it before going to the adapter. A persisted flag decides whether
 * the pager jumps past that entry once real categories arrive. The system-bar top inset and the
 * visibility flag together decide whether the top padding goes on the notice container or on the
 * root view.
 */
package com.oplus.community.circle.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalreren.perftest.ActivityRouter
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.CircleCategoryAdapter
import com.dalreren.perftest.BaseFragment
import com.dalreren.perftest.DiscoverViewModel
import com.dalreren.perftest.FragmentDiscoverBinding
import androidx.core.graphics.Insets
import com.dalreren.perftest.KeyboardUtils
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalreren.perftest.setLightStatusBar
import com.oplus.community.circle.R
import com.oplus.community.circle.entity.CircleCategory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DiscoverFragment : BaseFragment<FragmentDiscoverBinding>(), Toolbar.OnMenuItemClickListener {

    /**
     * Created in onViewInflated and cleared in onDestroyView, so category updates that arrive
     * without a view are dropped by the safe call in updateCategories.
     */
    private var categoryAdapter: CircleCategoryAdapter? = null
    /**
     * Holds the last system-bar insets; it stays null until the first insets dispatch, and padding
     * is left alone until then.
     */
    private var windowInsets: Insets? = null
    private var isFragmentVisible = false
    private var isFirstDisplay = false
    override fun getNoticeContainerId(): Int? = R.id.noticeContainer

    /**
     * Gets the view model
     */
    private val viewModel by viewModels<DiscoverViewModel>()

    /**
     * default: jump to the first tab once categories are loaded;
     * first display: do not jump
     */
    private var shouldSelectFirstTab = true

    /**
     * check if it's first display to mine circles(joined circles)
     */
    private fun checkFirstDisplay() {
        // 0 for first display
        isFirstDisplay = SettingsStore.getValue("key_first_display_mine_circles", 0) == 0
        // set to 1
        if (isFirstDisplay) {
            // Written only on the first run, so later visits read 1 and isFirstDisplay becomes
            // false, which allows the jump to the first real category.
            SettingsStore.putValueWithCallback(
                "key_first_display_mine_circles", 1
            )
        }
    }

    private fun hideKeyboard() {
        val context = getAvailableContext() ?: return
        KeyboardUtils.hideSoftKeyboard(context, view)
    }

    /**
     * Returns null while the fragment is not added or is detached, so hideKeyboard does nothing.
     */
    private fun getAvailableContext(): FragmentActivity? {
        return if (!isAdded || isDetached) {
            null
        } else {
            activity
        }
    }

    /**
     * The adapter always gets the "my circles" entry at index 0 followed by the loaded categories;
     * for example, three categories give four tabs.
     */
    private fun updateCategories(binding: FragmentDiscoverBinding, categories: List<CircleCategory>) {
        categoryAdapter?.submitCategories(
            listOf(
                CircleCategory(
                    "key_circle_category_my_circle",
                    getString(com.oplus.community.resources.R.string.nova_community_my_circles_title)
                )
            ) + categories
        ) {
            // Jumps at most once per fragment instance, and never on first display or when only
            // the fixed entry exists; index 1 is the first loaded category.
            if (shouldSelectFirstTab && !isFirstDisplay && categories.isNotEmpty()) {
                // Posted so the page change runs after the current layout pass, and skipped if the
                // pager is being fake-dragged at that moment.
                binding.root.post {
                    if (!binding.viewPager.isFakeDragging) {
                        binding.viewPager.setCurrentItem(1, false)
                    }
                }
                shouldSelectFirstTab = false
            }
        }
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentDiscoverBinding) {
        checkFirstDisplay()

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED, collectLatest drops an in-flight
            // update when a newer list arrives, and null emissions are ignored.
            viewModel.categoriesFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { categories ->
                categories ?: return@collectLatest
                updateCategories(binding, categories)
            }
        }
        viewModel.categoriesLiveData().observe(viewLifecycleOwner) {}

        viewModel.loadCategories()
        binding.toolbar.inflateMenu(R.menu.menu_discover)
        binding.toolbar.setOnMenuItemClickListener(this)
        binding.searchView.setOnClickListener {
            ActivityRouter.navigate(
                RouteBuilder.build("search/main"),
                requireActivity()
            )
        }
        // The adapter is set on the pager before TabLayoutMediator.attach, which requires the
        // pager to already have an adapter.
        val adapter = CircleCategoryAdapter(this)
        categoryAdapter = adapter
        binding.viewPager.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                hideKeyboard()
                Analytics.logEvent("logEventSelectCircleCategory", "button_name" to tab?.text)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Each tab's title comes from the adapter's category at that position, the long-click
        // listener consumes long presses, and on versions above O the tooltip is cleared.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getCategory(position).name
            tab.view.setOnLongClickListener { true }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
        }.attach()
        // Keeps only the system-bar insets and reapplies the padding; the insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            applyNoticePadding(binding)
            insets
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_discover

    override fun onDestroyView() {
        super.onDestroyView()
        categoryAdapter = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menu_all_circles -> {
                ActivityRouter.navigate(
                    RouteBuilder.build("circle/allList"),
                    requireActivity()
                )
                Analytics.logEvent("logEventViewAllCircles")
                true
            }

            else -> false
        }
    }

    /**
     * If a binding exists, the padding is recomputed right away; otherwise the next insets
     * dispatch applies it.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        isFragmentVisible = isVisible
        mBinding?.let { binding ->
            applyNoticePadding(binding)
        }
    }

    /**
     * When the fragment is visible, the top inset moves to the notice container and the root's top
     * padding is set to zero. When it is hidden, the container is hidden and the root takes the
     * inset itself; for example, a 24px status bar gives the root a top padding of 24.
     */
    private fun applyNoticePadding(binding: FragmentDiscoverBinding) {
        val insets = windowInsets ?: return
        binding.noticeContainer.isVisible = isFragmentVisible
        if (isFragmentVisible) {
            binding.noticeContainer.setPadding(
                binding.noticeContainer.paddingLeft,
                insets.top,
                binding.noticeContainer.paddingRight,
                binding.noticeContainer.paddingBottom
            )
            binding.root.setPadding(
                binding.root.paddingLeft,
                0,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
        } else {
            binding.root.setPadding(
                binding.root.paddingLeft,
                insets.top,
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
        }
    }

    /**
     * The reloaded list reaches the tabs through the same collector, but the pager does not jump
     * again once shouldSelectFirstTab is false.
     */
    fun refresh() {
        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            setLightStatusBar(it, null)
        }
    }

    companion object
}
