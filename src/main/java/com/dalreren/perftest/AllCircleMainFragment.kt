/*
 * Shows circle categories as a horizontal tab strip above a ViewPager2 of category pages, with a
 * loading view covering fetch, empty, error and failure states. loadData puts the loading view
 * into state 2 and asks the view model to refresh. The result LiveData then sets the final state
 * and, on a non-empty success, rebuilds the tab and page adapters from viewModel.categories. Tab
 * taps and page swipes are kept in step through viewModel.currentIndex. Join and leave events on
 * the bus trigger a reload, and the create option is shown only when the session or the
 * environment allows it.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.resources.R as ResR

class AllCircleMainFragment : BaseBindingFragment<FragmentAllCircleMainBinding>(),
    CircleActions {
    
    /**
     * The owner lambda returns this fragment, so the view model is scoped to this fragment rather
     * than to its activity.
     */
    private val viewModel: CircleDisplayListViewModel by viewModels({ this })
    
    private val permissionManager = AppComponent.instance.globalPresenter
    
    private lateinit var circleTabAdapter: CircleTabAdapter
    
    /**
     * Replaced with a new instance on every non-empty successful result.
     */
    private var childAdapter: CircleCategoryStateAdapter? = null
    
    override fun getLayoutId() = R.layout.fragment_all_circle_main
    
    /**
     * setupViews must run before observeLiveData, because an observer may receive a cached result
     * at once and that needs the lateinit circleTabAdapter. loadData runs last.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentAllCircleMainBinding) {
        setupToolbar(binding.toolbar)
        setHasOptionsMenu(true)
        setupViews(binding)
        observeLiveData(binding)
        loadData()
    }
    
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The create item is added only when allowed, so onOptionsItemSelected never sees it
        // otherwise.
        if (isCreateCircleAllowed()) {
            inflater.inflate(R.menu.menu_circle_create, menu)
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_create_circle) {
            openCreateCircle()
        }
        return super.onOptionsItemSelected(item)
    }
    
    private fun isCreateCircleAllowed(): Boolean {
        // With no session, this falls back to the environment flag instead of the session switch.
        return permissionManager.session?.isFirstSwitchOn() ?: NetworkEnvironment.isDomesticEnvironment
    }
    
    private fun observeLiveData(binding: FragmentAllCircleMainBinding) {
        with(viewModel) {
            circleDisplayResultLiveData.observe(viewLifecycleOwner) {
                handleCircleDisplayResult(binding, it)
            }
            // Bus observers are bound to viewLifecycleOwner, so they detach when the view is
            // destroyed.
            LiveDataBus.getLiveData<Any>("event_join_circle").observe(viewLifecycleOwner) {
                onJoinCircleEvent(it)
            }
            LiveDataBus.getLiveData<Any>("event_leave_circle").observe(viewLifecycleOwner) {
                onLeaveCircleEvent(it)
            }
        }
    }
    
    private fun setupViews(b: FragmentAllCircleMainBinding) {
        viewModel.keyword = resources.getString(ResR.string.circle_tab_all_text)
        circleTabAdapter = CircleTabAdapter(this)
        b.tabRecyclerview.adapter = circleTabAdapter
        // Change animations are turned off so tab selection updates rebind at once, without a
        // crossfade.
        b.tabRecyclerview.itemAnimator?.run {
            changeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // currentIndex still holds the previous page here, so the adapter gets both the
                // old and the new position. It is only updated afterwards.
                circleTabAdapter.updateSelection(viewModel.currentIndex, position)
                with(b.tabRecyclerview.layoutManager as LinearLayoutManager) {
                    // Scrolls the strip so the selected tab sits 30dp from the leading edge.
                    scrollToPositionWithOffset(position, dpToPx(requireContext(), 30f))
                }
                viewModel.currentIndex = position
            }
        })
        b.loadingView.setErrorRetry(::retryLoad)
        b.toolbar.setOnDebouncedClickListener { scrollAllCircleToTop() }
    }
    
    private fun openCreateCircle() {
        RouteBuilder.build("circle/create").navigate(requireActivity())
        Analytics.logEvent("logEventCreateCircleEntry")
    }
    
    private fun retryLoad() {
        loadData()
    }
    
    private fun loadData() {
        // The result handler later overwrites this state: 0 for failure, 1 for empty, 4 for
        // content and 5 for error.
        mBinding?.loadingView?.setState(2)
        viewModel.refresh()
    }
    
    /**
     * Turns a result into a loading view state. On a non-empty success it feeds
     * viewModel.categories, not the result list, to both adapters.
     */
    private fun handleCircleDisplayResult(
        safeBinding: FragmentAllCircleMainBinding,
        result: Result<List<CircleBaseItem>>
    ) {
        when (result) {
            is Result.Failure -> {
                CommunityLog.d(TAG, "circleDisplayResultLiveData error", result.getException())
                safeBinding.loadingView.setState(0)
            }
            is Result.Success -> {
                if (result.getValue().isEmpty()) {
                    safeBinding.loadingView.setState(1)
                } else {
                    safeBinding.loadingView.setState(4)
                    circleTabAdapter.updateCategories(viewModel.categories)
                    childAdapter = CircleCategoryStateAdapter(
                        viewModel.categories,
                        childFragmentManager,
                        viewLifecycleOwner.lifecycle
                    )
                    // Setting a new adapter replaces every page fragment that the previous adapter
                    // held.
                    safeBinding.viewPager.adapter = childAdapter
                }
            }
            is Result.Error -> {
                safeBinding.loadingView.setState(5)
            }
            else -> {}
        }
    }
    
    /**
     * Only an explicit true just logs. False, or any value that is not a Boolean (for example
     * Unit), falls through to loadData.
     */
    private fun onJoinCircleEvent(event: Any) {
        (event as? Boolean)?.run {
            if (!this) {
                loadData()
            } else {
                CommunityLog.log("EVENT_JOIN_CIRCLE")
            }
        } ?: loadData()
    }
    
    private fun onLeaveCircleEvent(event: Any) {
        (event as? Boolean)?.run {
            if (!this) {
                loadData()
            } else {
                CommunityLog.log("EVENT_LEAVE_CIRCLE")
            }
        } ?: loadData()
    }
    
    private fun scrollAllCircleToTop() {
        // Sets the value synchronously, which LiveData allows only on the main thread; the toolbar
        // click listener provides that.
        LiveDataBus.getLiveData<Any>("event_all_circle_click_to_top").value = Unit
    }
    
    /**
     * Tapping the tab already shown does nothing. Otherwise the jump fires onPageSelected, which
     * updates the tab selection and currentIndex.
     */
    override fun onCategorySelected(circleCategoryDTO: CircleCategoryDTO, position: Int) {
        if (viewModel.currentIndex != position) {
            mBinding?.viewPager?.setCurrentItem(position, false)
        }
    }
    
    companion object {
        private const val TAG = "AllCircleMainFragment"
    }
    
}
