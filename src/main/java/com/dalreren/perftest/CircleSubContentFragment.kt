package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R.layout
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.resources.R.string

/**
 * Displays the circle list for a specific category tab.
 *
 * Uses [CircleDisplayListViewModel] (shared with the parent fragment)
 * to read circle data, and [CircleActionViewModel] for join/quit actions.
 * The "key_circle_tap_position" argument determines which category's circles to show.
 *
 * Implements [CircleListCallbacks] to handle items clicks, join/quit actions,
 * and circle detail navigation.
 */
class CircleSubContentFragment : BaseBindingFragment<FragmentCircleSubContentBinding>(),
    CircleListCallbacks {

    // Shared ViewModel scoped to the parent fragment
    private val circleListViewModel: CircleDisplayListViewModel by viewModels(ownerProducer = { requireParentFragment() })
    // ViewModel for circle join/quit actions, scoped to this fragment
    private val circleActionViewModel: CircleActionViewModel by viewModels()
    // Adapter for displaying the list of circles in this category tab
    private lateinit var adapter: CircleAdapter

    override fun getLayoutId(): Int = layout.fragment_circle_sub_content

    /**
     * setupAdapter must run before bindCircleList, which calls adapter.setNewData; reading the
     * lateinit adapter before it is assigned throws.
     */
    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentCircleSubContentBinding) {
        setupAdapter(binding)
        observeScrollToTopEvent(binding)
        bindCircleList(binding)
    }

    /** Navigate to the circle detail page and log the analytics event. */
    override fun openCircleDetail(circle: CircleInfoDTO, position: Int) {
        CircleNavigator.navigateToCircleDetail(requireContext(), circle.id)
        Analytics.logEvent(
            "logEventCircleDetailEntry",
            "screen_name" to "Homepage_ExploreDetails",
            "circle_id" to circle.id,
            "circle_name" to circle.name,
            "entry_position" to "CircleSubContentFragment",
            "position" to "CircleSubContentFragment"
        )
    }

    /**
     * Requests to join the given [circleInfo] via [CircleActionViewModel] and invokes
     * [onResult] when the server responds.
     */
    override fun joinCircle(circleInfo: CircleInfoDTO?, position: Int, onResult: ((Result<Boolean>) -> Unit)?) {
        // With a null circleInfo no join is requested and onResult is never invoked, so the caller
        // gets no result.
        circleInfo?.let { info ->
            circleActionViewModel.joinCircle(info.id) { result -> onResult?.invoke(result) }
        }
    }

    /** Notifies the adapter and the event bus after a circle join/quit action completes. */
    override fun onJoinStateChanged(isJoinCircle: Boolean, circleInfo: CircleInfoDTO?, position: Int) {
        // The position is passed straight to the adapter, so it must be a valid index in the
        // current list.
        adapter.notifyItemChanged(position)
        if (isJoinCircle) {
            LiveDataBus.getLiveData("event_join_circle").value = true
        } else {
            LiveDataBus.getLiveData("event_leave_circle").value = true
        }
    }

    /**
     * Shows a confirmation dialog before quitting a circle.
     * If the user confirms, calls the quit API via [CircleActionViewModel].
     */
    override fun showQuitCircleDialog(circleInfo: CircleInfoDTO?, position: Int, onResult: ((Result<Boolean>) -> Unit)?) {
        // The confirm and cancel events are logged even when circleInfo is null; in that case no
        // quit is requested and onResult is never invoked.
        requireActivity().showDialog(
            message = string.nova_community_main_quite_circle_message,
            positiveButtonText = string.nova_community_yes,
            negativeButtonText = android.R.string.cancel,
            positiveButtonClick = {
                circleInfo?.let { info ->
                    circleActionViewModel.quitCircle(
                        info.id
                    ) { result -> onResult?.invoke(result) }
                }
                Analytics.logEvent(
                    "logEventQuitCircleConfirm",
                    "screen_name" to "Circle_CircleDetails",
                    "circle_id" to circleInfo?.id,
                    "circle_name" to circleInfo?.name,
                    "action" to "confirm"
                )
            },
            negativeButtonClick = {
                Analytics.logEvent(
                    "logEventQuitCircleConfirm",
                    "screen_name" to "Circle_CircleDetails",
                    "circle_id" to circleInfo?.id,
                    "circle_name" to circleInfo?.name,
                    "action" to "cancel"
                )
            }
        )
    }

    /** Uses the default behaviour of [CircleListCallbacks]. */
    override fun onCategorySelected(item: CircleCategoryDTO?, position: Int) {
        // Qualified super calls the default body declared in CircleListCallbacks.
        super<CircleListCallbacks>.onCategorySelected(item, position)
    }

    override fun refreshContent() {
        RefreshHelper.refresh()
    }

    /** Initializes the [adapter] and sets it on the RecyclerView. */
    private fun setupAdapter(binding: FragmentCircleSubContentBinding) {
        adapter = CircleAdapter(this)
        binding.rvContent.adapter = adapter
    }

    /**
     * Listens for the "scroll to top" event.
     * When received while visible, smoothly scrolls the circle list back to the first item.
     */
    private fun observeScrollToTopEvent(binding: FragmentCircleSubContentBinding) {
        val action = "event_all_circle_click_to_top"
        // Observing with viewLifecycleOwner ties the subscription to this view, so it ends when
        // the view is destroyed and is added again when the view is recreated.
        LiveDataBus.getLiveData(action).observe(viewLifecycleOwner) {
            // Tabs that are not visible ignore the event, so only the shown list scrolls.
            if (isVisible()) {
                binding.rvContent.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Reads the display list for the current tap position from the shared
     * [CircleDisplayListViewModel] and binds it to the RecyclerView.
     * Shows an empty-state view if the list for this category is empty.
     */
    private fun bindCircleList(binding: FragmentCircleSubContentBinding) {
        // This literal must match KEY_TAP_POSITION. Missing arguments or a missing key both give
        // 0, the first category.
        val tapPosition = arguments?.getInt("key_circle_tap_position") ?: 0
        // The list is read once when the view is created, so later changes in the shared view
        // model show only after the view is recreated.
        val list = circleListViewModel.getCategoryCircles(tapPosition)
        // A null list and an empty list both show the state layout with state 1 in place of the
        // list.
        if (list.isNullOrEmpty()) {
            binding.rvContent.setVisibility(View.GONE)
            binding.stateLayoutContent.setVisibility(View.VISIBLE)
            binding.stateLayoutContent.setState(1)
        } else {
            binding.rvContent.setVisibility(View.VISIBLE)
            adapter.setNewData(list)
            binding.stateLayoutContent.setVisibility(View.GONE)
        }
    }

    companion object {
        // Key for passing the circle tap position as a Fragment argument
        private const val KEY_TAP_POSITION = "key_circle_tap_position"

        /** Creates a new instance of this fragment with the given tap position argument. */
        fun newInstance(tapPosition: Int): Fragment {
            // Arguments are set here, before the fragment is attached, so they are kept when the
            // fragment is recreated.
            return CircleSubContentFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TAP_POSITION, tapPosition)
                }
            }
        }
    }
}
