/*
 * Drives the social tab's list from SocialViewModel. onViewInflated builds the adapter and the
 * paging controller, wires pull-to-refresh, subscribes to the view model's streams and only then
 * loads the first page. Each list update reads viewModel.uiItemsList and diffs it into the
 * adapter, so the view model owns the rows. Unread counts from the app-wide presenter and
 * conversation changes from LiveDataBus are pushed into the view model. The adapter, loader and
 * notice live only while the view exists.
 */
package com.oplus.community.social.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BaseBindingFragment
import com.dalreren.perftest.ChatConversation
import com.dalreren.perftest.FragmentSocialBinding
import com.dalreren.perftest.ItemListAdapter
import com.dalreren.perftest.OpenNotificationSnackbar
import com.dalreren.perftest.RecyclerLoadController
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.SocialViewModel
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.service
import com.dalreren.perftest.showResultError
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.social.R

/**
 * The social tab: rows that open the notifications (activity, likes, new followers, system) with
 * their unread counts, then the private conversations, newest and pinned first. A notice asks to
 * turn notifications on while some are off.
 */
class SocialFragment : BaseBindingFragment<FragmentSocialBinding>() {

    private val viewModel by viewModels<SocialViewModel>()

    /**
     * The viewModels delegate above uses this factory, which wraps the default one with the app
     * service's factory.
     */
    override val defaultViewModelProviderFactory
        get() = AppComponent.instance.service.viewModelFactory(super.defaultViewModelProviderFactory)
    private var adapter: ItemListAdapter? = null
    private var loadController: RecyclerLoadController? = null
    private var notice: OpenNotificationSnackbar? = null

    override fun getLayoutId(): Int = R.layout.fragment_social

    override fun onViewInflated(savedInstanceState: Bundle?, binding: FragmentSocialBinding) {
        val listAdapter = ItemListAdapter(viewModel).also { adapter = it }
        // The first lambda asks for the list with true, the same call a pull-down makes. The
        // trailing lambda asks with false.
        loadController = RecyclerLoadController(binding.recyclerView, false, { viewModel.getChatList(true) }) {
            viewModel.getChatList(false)
        }.apply { addAdapter(listAdapter) }
        // With no item animator, diffs apply to the rows without change animations.
        binding.recyclerView.itemAnimator = null
        // The refresh layout only refreshes; further pages come through the load controller
        // instead.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // The controller is reset first so paging starts over with the reloaded list. The
            // unread counts are fetched again alongside.
            loadController?.reset()
            viewModel.getChatList(true)
            AppComponent.instance.globalPresenter.fetchNewMessageCount()
        }
        observe(binding, listAdapter)
        viewModel.getChatList(true)
    }

    private fun observe(binding: FragmentSocialBinding, listAdapter: ItemListAdapter) {
        // refresh tells whether the page answers a pull-down, so finishRefresh runs only then. The
        // rows are redrawn from uiItemsList after every page, failed ones too. An empty successful
        // page goes to startLoading, and a failure pauses the controller before the error shows.
        viewModel.pinResultsFlow.observe(viewLifecycleOwner) { (refresh, result) ->
            if (refresh) binding.refreshLayout.finishRefresh()
            listAdapter.setDiffNewData(viewModel.uiItemsList)
            when (result) {
                is Result.Success -> if (result.data.items.isEmpty()) loadController?.startLoading()
                is Result.Failure -> {
                    loadController?.pauseLoading()
                    result.showResultError()
                }
                else -> {}
            }
        }
        viewModel.refreshEvents.observe(viewLifecycleOwner) { listAdapter.setDiffNewData(viewModel.uiItemsList) }
        // The loading state shows while an action runs. On failure only the error shows. Any other
        // result hides the loading state and redraws the rows from uiItemsList.
        viewModel.actionResults.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> showLoading()
                is Result.Failure -> {
                    hideLoading()
                    result.showResultError()
                }
                else -> {
                    hideLoading()
                    listAdapter.setDiffNewData(viewModel.uiItemsList)
                }
            }
        }
        // A change of counts redraws only adapter position 0, not the whole list.
        viewModel.messageCountEvents.observe(viewLifecycleOwner) { listAdapter.notifyItemChanged(0) }
        // An event already handled yields null from getContentIfNotHandled and opens nothing. The
        // system-message event may itself be null.
        viewModel.conversationEvents.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(::openChat)
        }
        viewModel.systemNotifEvents.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let(::openMessages)
        }
        viewModel.noticeVisible.observe(viewLifecycleOwner) { visible -> showNotice(binding, visible) }
        AppComponent.instance.globalPresenter.messageCountObservable.observe(viewLifecycleOwner) { counts ->
            viewModel.updateMessageCounts(counts)
        }
        // Conversation changes posted on the bus under this key update the list through the view
        // model.
        LiveDataBus.getLiveData<ChatConversation>("event_chat_conversation_changed").observe(viewLifecycleOwner) { conversation ->
            viewModel.updateConversationList(conversation)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is read on each resume, so coming back from the settings page the notice opens
        // updates it at once. Counts and the first conversation are refreshed at the same time.
        viewModel.setNotificationsEnabled(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
        AppComponent.instance.globalPresenter.fetchNewMessageCount()
        viewModel.getFirstConversation()
    }

    /**
     * The notice stays until it is closed; closing it keeps it away for seven days.
     */
    private fun showNotice(binding: FragmentSocialBinding, visible: Boolean) {
        // Any notice already shown is dismissed first, so at most one is on screen. When visible
        // is false, none is left.
        notice?.dismiss()
        notice = null
        if (!visible) return
        notice = OpenNotificationSnackbar.make(binding.noticeContainer, R.string.social_notice_notifications_off, BaseTransientBottomBar.LENGTH_INDEFINITE)
            .setAction(R.string.social_notice_turn_on) { openNotificationSettings() }
            .setCallback(object : OpenNotificationSnackbar.Callback() {
                override fun onDismissed(transientBottomBar: OpenNotificationSnackbar?, event: Int) {
                    // Only the action tap or a swipe records the time; other dismiss events record
                    // nothing.
                    if (event == DISMISS_EVENT_ACTION || event == DISMISS_EVENT_SWIPE) {
                        SettingsStore.putValue("key_social_notif_turned_off_time", System.currentTimeMillis())
                    }
                }
            })
            .also { it.show() }
    }

    private fun openNotificationSettings() {
        // Opens the system page of this app's notification settings, found by its package name.
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        )
    }

    private fun openChat(conversation: ChatConversation) {
        RouteBuilder.build("social/chat")
            .withLong("key_message_chat_receiver_uid", conversation.userInfo.id)
            .navigate(requireActivity())
    }

    private fun openMessages(type: Int) {
        RouteBuilder.build("social/message")
            .withInt("key_message_content_type", type)
            .navigate(requireActivity())
    }

    /**
     * The fragment outlives its view, so references tied to the view are dropped here before the
     * base class tears it down.
     */
    override fun onDestroyView() {
        notice?.dismiss()
        notice = null
        adapter = null
        loadController = null
        super.onDestroyView()
    }
}
