/*
 * Shows the join requests of one circle, or a single request when an apply id is passed, and opens
 * a detail screen over them. onViewInflated reads the arguments, binds the adapter, wires the
 * retry and pull-to-refresh actions to loadData, and observes the view model and the event bus
 * before the first load. The view model holds the request snapshot, and the adapter is refilled
 * from it after each successful load or removal.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.circle.R
import com.oplus.community.circle.entity.CircleRequest

class CircleRequestListFragment : BaseBindingFragment<FragmentCircleRequestListBinding>() {

    /**
     * Stays -1 when there is no arguments bundle at all; a bundle without the key yields 0
     * instead, and loadData treats both values as absent.
     */
    private var circleId = -1L
    private var circleApplyId = -1L
    private var circleName: String? = null

    private lateinit var mRequestListAdapter: CircleRequestListAdapter
    private lateinit var commonAdapterHelper: AdapterHelper

    private val owner = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Scoped to this fragment's own ViewModelStore, so its state outlives the fragment's view;
     * since Fragment supplies a default factory and extras, the fallback branches are not reached
     * for this owner.
     */
    private val viewModel by createViewModelLazy(
        CircleRequestViewModel::class,
        { owner.value.viewModelStore },
        {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_circle_request_list
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentCircleRequestListBinding) {
        // Arguments must be read first, because loadData picks its branch from the ids they set.
        getDataForArguments()
        setupRecyclerView(binding)
        setupListeners(binding)
        observeViewModel(binding)
        loadData(binding, true, false)
    }

    private fun getDataForArguments() {
        arguments?.let {
            circleId = it.getLong(KEY_CIRCLE_ID, 0L)
            circleApplyId = it.getLong(KEY_CIRCLE_APPLY_ID, 0L)
            circleName = it.getString(KEY_CIRCLE_NAME)
        }
    }

    private fun setupListeners(binding: FragmentCircleRequestListBinding) {
        // Both retries reload with the loading state shown and without resetting the adapter
        // helper; pull-to-refresh below hides that state but passes isRefresh, which triggers the
        // reset.
        binding.stateLayout.setEmptyRetry {
            loadData(binding, true, false)
        }
        binding.stateLayout.setErrorRetry {
            loadData(binding, true, false)
        }
        binding.refreshLayout.setRefreshEnabled(true)
        // Load-more on the refresh layout stays off; further loads come only from the
        // commonAdapterHelper callback, which calls requestRefresh.
        binding.refreshLayout.setLoadMoreEnabled(false)
        binding.refreshLayout.setOnRefreshListener {
            loadData(binding, false, true)
        }
    }

    private fun setupRecyclerView(binding: FragmentCircleRequestListBinding) {
        mRequestListAdapter = CircleRequestListAdapter()
        commonAdapterHelper = AdapterHelper(binding.recyclerView, false, null) { requestRefresh() }
        commonAdapterHelper.bindAdapter(mRequestListAdapter)
        mRequestListAdapter.setOnItemClickListener(object : BaseContentAdapter.ItemClickListener {
            override fun onItemClick(adapter: BaseContentAdapter<*, *>, view: View, position: Int) {
                val item = mRequestListAdapter.getItem(position)
                // Only RequestItem rows open a detail; any other item kind ignores clicks, and the
                // row position is passed into the detail arguments.
                if (item is CircleRequestListItem.RequestItem) {
                    openRequestDetail(item.request, circleId, position)
                }
            }
        })
    }

    private fun observeViewModel(binding: FragmentCircleRequestListBinding) {
        // Observers are bound to viewLifecycleOwner so they detach when the view is destroyed and
        // are not doubled when it is recreated.
        viewModel.requestDetail.observe(viewLifecycleOwner) {
            handleListState(binding, it)
        }
        viewModel.handleResult.observe(viewLifecycleOwner) {
            handleListPair(binding, it)
        }
        LiveDataBus.getLiveData("event_circle_request_handled")
            .observe(viewLifecycleOwner) {
                onCircleRequestHandled(it)
            }
    }

    private fun onCircleRequestHandled(it: Any?) {
        // Only Int payloads are acted on; the value goes to removeRequest, and the adapter is
        // resubmitted from the snapshot once the removal callback runs.
        if (it is Int) {
            viewModel.removeRequest(it) {
                refreshRequestList()
            }
        }
    }

    private fun refreshRequestList() {
        mRequestListAdapter.submitData(viewModel.requestSnapshot)
    }

    private fun handleListPair(
        viewBinding: FragmentCircleRequestListBinding,
        it: Pair<Boolean, Result<CommentPage<CircleRequest>>>
    ) {
        val rs = it.second
        // Any settled result, success or failure, ends the pull-to-refresh animation.
        if (rs !is Result.Loading) {
            viewBinding.refreshLayout.finishRefresh()
        }
        when (rs) {
            is Result.Loading -> {
                // nothing to do while loading
            }

            is Result.Success -> {
                // Submits the view model's snapshot rather than rs.data; an empty snapshot selects
                // state 1, any other snapshot selects state 4.
                mRequestListAdapter.submitData(viewModel.requestSnapshot)
                viewBinding.stateLayout.setState(
                    if (viewModel.requestSnapshot.isEmpty()) 1
                    else 4
                )
                if (rs.data.isReachEnd()) {
                    commonAdapterHelper.startLoading()
                }
            }

            is Result.Failure -> {
                // With nothing listed, the whole screen switches to state 0; if rows are already
                // shown they stay, and only the adapter helper's loading is paused.
                if (viewModel.requestSnapshot.isEmpty()) {
                    viewBinding.stateLayout.setState(0)
                } else {
                    commonAdapterHelper.pauseLoading()
                }
                showFailure(rs)
            }

            else -> Unit
        }
    }

    private fun handleListState(
        viewBinding: FragmentCircleRequestListBinding,
        it: Result<CircleRequest>
    ) {
        if (it !is Result.Loading) {
            viewBinding.refreshLayout.finishRefresh()
        }
        when (it) {
            is Result.Loading -> {
                // nothing to do while loading
            }

            is Result.Success -> {
                // A loaded single request opens straight into its detail, flagged as opened from a
                // message and with no circle id or position, so those keys are left out of the
                // arguments.
                openRequestDetail(it.data,
                    null, null, true)
            }

            is Result.Failure -> {
                viewBinding.stateLayout.setState(0)
                showFailure(it)
            }

            else -> Unit
        }
    }

    private fun requestRefresh() {
        viewModel.loadRequests(circleId)
    }

    private fun loadData(binding: FragmentCircleRequestListBinding, isShowLoading: Boolean, isRefresh: Boolean) {
        // The apply id takes precedence over the circle id. For example, apply id 5 with circle id
        // 9 loads only the detail of request 5, apply id 0 with circle id 9 loads the list for
        // circle 9, and values of 0 or -1 for both show state 1.
        when {
            circleApplyId != -1L && circleApplyId != 0L -> {
                if (isShowLoading) {
                    binding.stateLayout.setState(2)
                }
                viewModel.loadRequestDetail(circleApplyId)
            }

            circleId != -1L && circleId != 0L -> {
                if (isShowLoading) {
                    binding.stateLayout.setState(2)
                }
                if (isRefresh) {
                    // Only refreshes reset the helper; the initial load and the retry loads leave
                    // it as it is.
                    commonAdapterHelper.reset()
                }
                viewModel.loadRequests(
                    circleId = circleId,
                    isRefresh = isRefresh
                )
            }

            else -> binding.stateLayout.setState(1)
        }
    }

    private fun openRequestDetail(circleRequest: CircleRequest,
                                  circleId: Long? = null,
                                  position: Int? = null,
                                  isOpenFromMessage: Boolean = false) {
        // Adds the detail on top of this fragment in R.id.container without a back stack entry, so
        // this list stays attached underneath.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            // Logged on every open; circle_id is null when the detail comes from the
            // single-request path.
            Analytics.logEvent(
                "logEventCheckJoinRequest",
                "circle_id" to circleId,
                "circle_name" to circleName
            )
            setReorderingAllowed(true)
            add(
                R.id.container,
                CircleRequestDetailFragment::class.java,
                Bundle().apply {
                    putParcelable("key_circle_request", circleRequest)
                    // Optional values are written only when present, so the detail screen finds
                    // the key missing rather than a placeholder.
                    circleId?.let {
                        putLong(
                            "key_circle_id",
                            it
                        )
                    }
                    putString(
                        "key_circle_name",
                        circleName
                    )
                    position?.let {
                        putInt(
                            "key_circle_request_position",
                            it
                        )
                    }
                    putBoolean("key_open_from_message", isOpenFromMessage)
                },
                null
            )
            commit()
        }
    }



    companion object {
        private const val KEY_CIRCLE_ID = "key_circle_id"
        private const val KEY_CIRCLE_APPLY_ID = "key_circle_apply_id"
        private const val KEY_CIRCLE_NAME = "key_circle_name"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posts Unit on the red-dot bus each time the view is destroyed, whether or not any
        // request changed.
        LiveDataBus.getLiveData("event_circle_refresh_red_dot").value = Unit
    }
}
