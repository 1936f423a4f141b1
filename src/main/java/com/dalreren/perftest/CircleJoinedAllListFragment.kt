/*
 * Shows the user's joined circles in a pull-to-refresh list and lets them reorder it by dragging
 * while the sort menu item is checked. Loads go through loadData to viewModel.requestJoinedList,
 * and the result arrives on joinedListLiveData, which fills the adapter. Saving passes
 * adapter.items to viewModel.onCircleListLoaded, and the outcome arrives on sortResultLiveData.
 * The checked state of sortMenuItem is the shared edit-mode flag: setEditMode writes it, and the
 * back callback, the home button and the sort item read it. viewModel.isListLoaded blocks the sort
 * item and keeps back interception enabled while it is true.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.common.entity.CircleCategoryDTO
import com.oplus.community.common.entity.CircleInfoDTO
import com.support.appcompat.R as SupportR
import java.util.Collections

/**
 * Receives row callbacks from the adapter as CategoryActions; most of them fall through to the
 * interface defaults.
 */
class CircleJoinedAllListFragment : BaseBindingFragment<CircleJoinedAllListBinding>(),
    CategoryActions {

    private val viewModel by viewModels<CircleJoinedListViewModel>()
    private lateinit var adapter: CircleJoinedAllListAdapter
    private var sortMenuItem: MenuItem? = null
    /**
     * Built once and reused; setReorderMode attaches it to the list to allow dragging and detaches
     * it to stop it.
     */
    private val itemTouchHelper: ItemTouchHelper =
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Positions are read before any swap, because the swaps change what sits at each
                // index.
                val fromPos = viewHolder.absoluteAdapterPosition
                val toPos = target.absoluteAdapterPosition
                with(recyclerView.adapter as CircleJoinedAllListAdapter) {
                    val reorderList = items
                    // With no items, false is returned so the helper records no move.
                    if (reorderList.isEmpty()) return false
                    // Adjacent swaps shift the dragged item one step at a time; for [A,B,C,D]
                    // moving 0 to 2, swap(0,1) then swap(1,2) gives [B,C,A,D].
                    if (fromPos < toPos) {
                        for (i in fromPos until toPos) {
                            Collections.swap(reorderList, i, i + 1)
                        }
                    } else {
                        // Moving backward, 3 to 1 on [A,B,C,D] does swap(3,2) then swap(2,1),
                        // giving [A,D,B,C].
                        for (i in fromPos downTo toPos + 1) {
                            Collections.swap(reorderList, i, i - 1)
                        }
                    }
                    // Tells the adapter about a single move so only that row animates, with no
                    // full rebind mid-drag.
                    notifyItemMoved(fromPos, toPos)
                }
                return true
            }

            // Swipe flags are zero in getMovementFlags, so this is never expected to run.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only vertical dragging is allowed.
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder?,
                actionState: Int
            ) {
                super.onSelectedChanged(viewHolder, actionState)
                // The helper passes null when a drag ends, so the null check skips styling then;
                // clearView undoes it instead.
                if (viewHolder != null) {
                    val color = ContextCompat.getColor(
                        requireContext(),
                        com.oplus.community.resources.R.color.color_background_first
                    )
                    // An opaque background and raised Z keep the dragged row visible above its
                    // neighbours.
                    viewHolder.itemView.background = ColorDrawable(color)
                }
                if (viewHolder != null) {
                    viewHolder.itemView.translationZ = 10f
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Resets what onSelectedChanged set, so a dropped row looks like the others again.
                viewHolder.itemView.background = null
                viewHolder.itemView.translationZ = 0f
            }
        })
    private var backPressedCallback: OnBackPressedCallback? = null
    private var exitDialog: AlertDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_circle_joined_all_list

    override fun onViewInflated(savedInstanceState: Bundle?, binding: CircleJoinedAllListBinding) {

        // Setup Toolbar
        binding.toolbar.let {
            setupToolbar(it)
        }
        // Without this, onCreateOptionsMenu is not called and sortMenuItem stays null.
        setHasOptionsMenu(true)

        // Setup RecyclerView
        setupRecyclerView(binding)

        // Setup State Listeners
        setupStateListeners(binding)

        // Observe ViewModel
        observeViewModel(binding)

        // Load Data (Initial)
        loadData(binding, true)
    }

    // 初始化RecyclerView
    private fun setupRecyclerView(binding: CircleJoinedAllListBinding) {
        // The fragment itself is the adapter's CategoryActions.
        adapter = CircleJoinedAllListAdapter(this)
        binding.recyclerView.apply {
            addItemDecoration(
                SpacingItemDecoration(requireContext(), 1)
                    .withDivider(
                        SupportR.color.coui_transparence,
                        resources.getDimensionPixelSize(com.oplus.community.resources.R.dimen.dp_8)
                    )
                    .withEdgeOffset(1)
            )
            adapter = this@CircleJoinedAllListFragment.adapter
        }

        binding.toolbar.setOnDebouncedClickListener {
            // Tapping the toolbar scrolls back to the top.
            binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    private fun setupStateListeners(binding: CircleJoinedAllListBinding) {
        // Bind state view click retries
        binding.stateLayout.setEmptyRetry {
            // Retries from the empty and error views show state 2 first, because the list area is
            // replaced by the state view.
            loadData(
                binding, isShowLoading = true
            )
        }
        binding.stateLayout.setErrorRetry {
            loadData(
                binding, isShowLoading = true
            )
        }

        // Setup refresh layout
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            // Load-more is off because one request returns the whole joined list.
            setEnableLoadMore(false)
            setOnRefreshListener {
                // Pull-to-refresh skips state 2, since the refresh header already shows progress.
                loadData(binding)
            }
        }
    }

    private fun observeViewModel(binding: CircleJoinedAllListBinding) {
        // Joined List
        viewModel.joinedListLiveData.observe(viewLifecycleOwner) { res ->
            when (res) {
                is Result.Error -> {
                    // finishRefresh runs in every outcome so a pull-to-refresh indicator always
                    // stops.
                    binding.stateLayout.state = 5
                    binding.refreshLayout.finishRefresh()
                }

                is Result.Failure -> {
                    binding.stateLayout.state = 0
                    binding.refreshLayout.finishRefresh()
                    res.showResultError(resId = com.oplus.community.resources.R.string.nova_community_server_error)
                }

                is Result.Success -> {
                    binding.refreshLayout.finishRefresh()
                    // The list is read from viewModel.circleList, not from the result payload.
                    val list = viewModel.circleList
                    if (list.isNullOrEmpty().not()) {
                        // The let is needed for a non-null list, because negating isNullOrEmpty
                        // with not() gives no smart cast.
                        list?.let {
                            adapter.items = it
                            binding.stateLayout.state = 4
                        }
                    } else {
                        binding.stateLayout.state = 1
                    }
                }

                else -> {}
            }
        }

        // Sort Result
        viewModel.sortResultLiveData.observe(getViewLifecycleOwner()) { res ->
            when (res) {
                is Result.Error -> {
                    // Every sort outcome clears isListLoaded so the sort item responds again, and
                    // back interception falls back to whether edit mode is still on.
                    viewModel.isListLoaded = false
                    backPressedCallback?.isEnabled = sortMenuItem?.isChecked == true
                    requireContext().showToast(com.oplus.community.resources.R.string.no_network)
                }

                is Result.Failure -> {
                    viewModel.isListLoaded = false
                    backPressedCallback?.isEnabled = sortMenuItem?.isChecked == true
                    res.showResultError(resId = com.oplus.community.resources.R.string.nova_community_server_error)
                }

                is Result.Loading -> {}

                is Result.Success -> {
                    viewModel.isListLoaded = false
                    backPressedCallback?.isEnabled = sortMenuItem?.isChecked == true
                    // Only a true result leaves reorder mode; false keeps the user in edit mode
                    // with an error toast so they can save again.
                    if (res.data) {
                        setReorderMode(binding, false)
                    } else {
                        requireContext().showToast(com.oplus.community.resources.R.string.nova_community_server_error)
                    }
                }

                else -> {}
            }
        }

        // A circle left anywhere in the app triggers a quiet reload of this list.
        LiveDataBus.getLiveData("event_leave_circle").observe(getViewLifecycleOwner()) {
            loadData(binding)
        }
    }

    // 初始化数据
    private fun loadData(binding: CircleJoinedAllListBinding, isShowLoading: Boolean = false) {
        // Only the first load and retries switch the state layout to 2.
        if (isShowLoading) {
            binding.stateLayout.state = 2
        }
        viewModel.requestJoinedList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as owner and disabled, so back works normally until
        // setEditMode or a sort result enables it. The dialog opens only when edit mode is
        // checked.
        backPressedCallback = activity?.onBackPressedDispatcher?.addCallback(
            this, enabled = false
        ) {
            if (sortMenuItem?.isChecked == true) {
                showExitDialog()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // setEditMode(false) runs after this so the icon and checked state start in sync with the
        // back callback.
        inflater.inflate(R.menu.menu_circle_sort, menu)
        sortMenuItem = menu.findItem(R.id.menu_edit_circle_sort)
        // Initial UI State
        setEditMode(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // In edit mode, home asks for confirmation and consumes the event; otherwise the
                // activity finishes.
                if (sortMenuItem?.isChecked == true) {
                    showExitDialog()
                    return true
                }
                requireActivity().finish()
            }

            R.id.menu_edit_circle_sort -> {
                // While isListLoaded is true the tap is consumed, so a second save or toggle
                // cannot start.
                if (viewModel.isListLoaded) {
                    return true
                }
                if (sortMenuItem?.isChecked == false) {
                    // mBinding is checked for null in case the view is gone when the menu fires.
                    mBinding?.let { setReorderMode(it, true) }
                    logEditMyCirclesEvent("edit")
                } else {
                    // The current adapter order, changed by onMove, is sent for saving; edit mode
                    // ends only when sortResultLiveData reports success.
                    viewModel.onCircleListLoaded(adapter.items)
                    logEditMyCirclesEvent("save changes")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun logEditMyCirclesEvent(action: String) {
        Analytics.logEvent(
            "logEventEditMyCircles",
            "action" to action
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setReorderMode(binding: CircleJoinedAllListBinding, isShowReorderFlag: Boolean) {
        // The view model runs the block; attaching null detaches the drag helper, and
        // notifyDataSetChanged rebinds every row for the new mode.
        viewModel.updateUIForReorder(isShowReorderFlag) {
            itemTouchHelper.attachToRecyclerView(if (isShowReorderFlag) binding.recyclerView else null)
            setEditMode(isShowReorderFlag)
            // Refresh UI
            adapter.notifyDataSetChanged()
        }
    }

    private fun setEditMode(isEnable: Boolean) {
        // Back stays intercepted while editing or while isListLoaded is true.
        backPressedCallback?.isEnabled = isEnable || viewModel.isListLoaded
        sortMenuItem?.isChecked = isEnable
        sortMenuItem?.setIcon(
            if (isEnable) com.oplus.community.resources.R.drawable.ic_done_cricle_sort
            else com.oplus.community.resources.R.drawable.ic_edit_circle_sort
        )
    }

    private fun showExitDialog() {
        // The dialog is built and its window set up once, then reused on later calls.
        if (exitDialog == null) {
            exitDialog = COUIAlertDialogBuilder(requireContext())
                .setTitle(com.oplus.community.resources.R.string.circle_joined_list_sort_exit_title_tips)
                .setPositiveButton(com.oplus.community.resources.R.string.circle_joined_list_sort_exit_ok) { _, _ ->
                    requireActivity().finish()
                }
                .setNegativeButton(com.oplus.community.resources.R.string.circle_joined_list_sort_exit_cancel) { _, _ ->
                    logEditMyCirclesEvent("discard changes")
                }
                .create()
            requireContext().setupDialogWindow(exitDialog?.window)
        }
        exitDialog?.show()
    }

    // --- Interface Implementation ---

    override fun onFollowClick(
        dto: CircleInfoDTO, position: Int, callback: (Result<Boolean>) -> Unit
    ) {
        super.onFollowClick(dto, position, callback)
    }

    override fun onUnfollowClick(
        dto: CircleInfoDTO, position: Int, callback: (Result<Boolean>) -> Unit
    ) {
        super.onUnfollowClick(dto, position, callback)
    }

    override fun onCircleClick(circle: CircleInfoDTO, position: Int) {
        // Opens the circle's detail screen by id, then logs the entry with this fragment as both
        // the entry position and the position.
        CircleNavigator.openCircleDetail(requireContext(), circle.id)
        Analytics.logEvent(
            "logEventCircleDetailEntry",
            "screen_name" to "Homepage_ExploreDetails",
            "circle_id" to circle.id,
            "circle_name" to circle.name,
            "entry_position" to "CircleJoinedAllListFragment",
            "position" to "CircleJoinedAllListFragment"
        )
    }

    override fun onJoinStateChanged(
        isJoin: Boolean, dto: CircleInfoDTO, position: Int
    ) {
        super.onJoinStateChanged(isJoin, dto, position)
    }

    override fun onCircleListChanged() {
        super.onCircleListChanged()
    }

    override fun onCategoryClick(dto: CircleCategoryDTO, position: Int) {
        super.onCategoryClick(dto, position)
    }

    companion object
}
