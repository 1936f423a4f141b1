/*
 * Screen listing system notices. onViewInflated wires the adapter, load controller, refresh layout
 * and state layout, then observes the view model's results and notice events. load(true) asks for
 * a first page and load(false) for the next one. onResult updates the list and the state layout. A
 * tap goes to the view model's sendNotification and returns as an event whose link is opened.
 */
package com.dalreren.perftest

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.oplus.community.social.R
import com.oplus.community.resources.R as ResR

/**
 * The system notifications (the notifications screen with content type -1). A tap opens the
 * notification's link; loading the first page clears their unread count.
 */
class SystemMessageFragment : BaseBindingFragment<FragmentSystemMessageBinding>() {

    private val viewModel by viewModels<SystemMessageViewModel>()
    private val dateFormats by lazyDateFormats()
    /**
     * Set to null in onDestroyView so a destroyed view's adapter is not kept. onResult uses a safe
     * call for that reason.
     */
    private var adapter: SystemMessageAdapter? = null
    private lateinit var loadController: RecyclerLoadController

    override fun getLayoutId(): Int = R.layout.fragment_system_message

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentSystemMessageBinding) {
        requireActivity().title = getString(R.string.social_header_system)
        val listAdapter = SystemMessageAdapter(viewModel::sendNotification).also { adapter = it }
        loadController = RecyclerLoadController(binding.recyclerView, false, { load(true) }) { load(false) }
        loadController.addAdapter(listAdapter)
        binding.recyclerView.itemAnimator = null
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { load(true) }
        binding.stateLayout.setErrorRetry {
            // Sets the same state 2 the first load uses, before loading again.
            binding.stateLayout.setState(2)
            load(true)
        }
        viewModel.messageResult.observe(viewLifecycleOwner) { (refresh, result) -> onResult(binding, refresh, result) }
        viewModel.notification.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.link?.let { LinkNavigator.open(requireContext(), it) }
        }
        binding.stateLayout.setState(2)
        load(true)
    }

    private fun load(refresh: Boolean) {
        // The controller is reset before a first page is requested, so no paging state from the
        // previous list carries over.
        if (refresh) loadController.reset()
        viewModel.loadMessages(refresh, dateFormats)
    }

    private fun onResult(binding: FragmentSystemMessageBinding, refresh: Boolean, result: Result<CommonListData<SystemMessage>>) {
        if (refresh) binding.refreshLayout.finishRefresh()
        when (result) {
            is Result.Success -> {
                // The unread counts are cleared only after a successful first page, not after
                // later pages.
                if (refresh) AppComponent.instance.globalPresenter.updateMessageCounts(null, null, null, null, 0)
                adapter?.setDiffNewData(viewModel.displayMessages)
                // An empty list shows state 1, any other list shows state 4.
                binding.stateLayout.setState(if (viewModel.displayMessages.isEmpty()) 1 else 4)
                if (result.data.reachedEnd) loadController.startLoading()
            }
            is Result.Failure -> {
                // A failed first page switches the state layout to 0. A failed later page only
                // pauses the controller, so the rows already shown stay. Result.Error and other
                // results not matched here change nothing.
                if (refresh) binding.stateLayout.setState(0) else loadController.pauseLoading()
                result.showResultError(ResR.string.nova_community_server_error)
            }
            is Result.Idle -> binding.stateLayout.setState(5)
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }
}
