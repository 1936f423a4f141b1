/*
 * Shows and edits who may message the user, with blocked entries in a paged list. onViewInflated
 * wires the paged adapter, the click listeners and the LiveData observers, then asks the view
 * model to load settings. Loaded settings pass their level back to the view model. Option clicks
 * log an analytics event and request a new level. Each LiveData result updates
 * binding.stateLayout, the three option views or the list adapter, while paging load states drive
 * binding.listStateLayout and error toasts.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.oplus.community.profile.R as ProfileR
import com.oplus.community.resources.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A fragment that allows users to manage their message settings.
 */
class MessageSettingsFragment : BaseBindingFragment<MessageSettingsBinding>() {
    override fun getLayoutId(): Int = ProfileR.layout.message_settings_fragment
    /**
     * Created through viewModels, so it is scoped to this fragment and shared by every render
     * method here.
     */
    private val viewModel by viewModels<MessageSettingsViewModel>()

    /**
     * Each settings load result sets a state code on binding.stateLayout; on success the settings are
     * applied before the state changes.
     */
    private fun renderState(binding: MessageSettingsBinding, it: Result<MessageSettings>) {
        when (it) {
            is Result.Loading -> {
                binding.stateLayout.setState(2)
            }

            is Result.Failure -> {
                binding.stateLayout.setState(0)
                it.showErrorToast(R.string.nova_community_server_error)
            }

            is Result.Success -> {
                // handleSettings runs before setState(4), so the stored level reaches the view
                // model before the content state is set.
                handleSettings(it.data)
                binding.stateLayout.setState(4)
            }

            is Result.Error -> {
                binding.stateLayout.setState(5)
            }
            else -> {}
        }
    }

    private fun handleSettings(settings: MessageSettings) {
        // A null level leaves the current choice untouched; a present one goes to
        // updateBlockOption with offline = true, unlike the click handlers, which pass no offline
        // argument.
        settings.level?.let { level ->
            viewModel.updateBlockOption(level, offline = true)
        }
    }

    private fun renderChoice(binding: MessageSettingsBinding, it: Pair<Result<VisibilityLevel>, String?>) {
        // The pair holds the requested level result and an optional message; the message is
        // toasted only on success and only when non-empty.
        val (option, message) = it
        when (option) {
            is Result.Loading -> {
                showLoading()
            }

            is Result.Failure, is Result.Error -> {
                // Failure and Error share one branch here, while renderState gives them different
                // state codes.
                hideLoading()
                requireContext().showToast(R.string.nova_community_server_error)
            }

            is Result.Success -> {
                hideLoading()
                updateOptionViews(binding, option.data)
                if (!message.isNullOrEmpty()) {
                    requireContext().showToastMessage(message)
                }
            }
            else -> {}
        }
    }

    /**
     * Exactly one of f, e and g ends up checked. binding.listStateLayout is shown only for Partial, and only
     * while its state is not 1, the state handleLoadState sets when the list loads empty.
     */
    private fun updateOptionViews(binding: MessageSettingsBinding, option: VisibilityLevel) {
        binding.nobodyOption.isChecked = option == VisibilityLevel.Nobody
        binding.everyoneOption.isChecked = option == VisibilityLevel.Everyone
        binding.partialOption.isChecked = option == VisibilityLevel.Partial

        binding.listStateLayout.visibility =
            if (option == VisibilityLevel.Partial && binding.listStateLayout.getState() != 1)
                View.VISIBLE else View.GONE
    }

    private fun renderList(binding: MessageSettingsBinding, result: Result<Any>) {
        when (result) {
            is Result.Loading -> {
                showLoading()
            }

            is Result.Failure, is Result.Error -> {
                hideLoading()
                requireContext().showToast(R.string.nova_community_server_error)
            }

            is Result.Success -> {
                hideLoading()
                // Only the first adapter of the concatenated list is refreshed
                (binding.blockedList.adapter as? ConcatAdapter)?.adapters?.firstOrNull()?.let {
                    if (it is MessageSettingsAdapter) {
                        it.refresh()
                    }
                }
            }
            else -> {}
        }
    }

    private fun setupRecyclerView(binding: MessageSettingsBinding) {
        val adapter = MessageSettingsAdapter(viewModel)
        // This retry reloads the whole paged list, while the footer built below retries only the
        // failed load through adapter::retry.
        binding.listStateLayout.setErrorRetry {
            adapter.refresh()
        }
        binding.blockedList.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_8),
                resources.getDimensionPixelSize(R.dimen.dp_12)
            )
        )
        // Registered before submitData starts, so load state changes, including the first refresh,
        // reach handleLoadState.
        adapter.addLoadStateListener { loadState ->
            handleLoadState(binding, adapter, loadState)
        }

        binding.blockedList.adapter = adapter.withLoadStateFooter(
            footer = LoadStateFooterAdapter(adapter::retry)
        )

        // Collection is tied to the view lifecycle; collectLatest cancels a pending submitData
        // when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.settingsState.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    private fun handleLoadState(
        binding: MessageSettingsBinding,
        adapter: MessageSettingsAdapter,
        loadState: CombinedLoadStates
    ) {
        // A finished refresh with zero items hides binding.listStateLayout. Otherwise its state follows the
        // source append state.
        if (loadState.refresh is LoadState.NotLoading
            && adapter.itemCount == 0
        ) {
            binding.listStateLayout.setState(1)
            binding.listStateLayout.visibility = View.GONE
        } else {
            when (loadState.source.append) {
                is LoadState.Loading -> binding.listStateLayout.setState(2)
                is LoadState.Error -> binding.listStateLayout.setState(0)
                else -> binding.listStateLayout.setState(4)
            }
        }

        // One error is chosen in this order: source refresh, source prepend, combined prepend,
        // combined append. For example, if source refresh and append both fail, only the refresh
        // error is toasted.
        val error = when {
            loadState.source.refresh is LoadState.Error -> loadState.source.refresh as LoadState.Error
            loadState.source.prepend is LoadState.Error -> loadState.source.prepend as LoadState.Error
            loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
            loadState.append is LoadState.Error -> loadState.append as LoadState.Error
            else -> null
        }
        error?.let {
            // The toast text is the throwable's toString, which includes its class name.
            requireActivity().showToastMessage(it.error.toString())
        }
    }

    private fun logEvent(buttonName: String) {
        // userId is null when currentUser or its id is null; the event is still sent with that
        // null value.
        val userId = AppComponent.instance.service.currentUser?.id
        // entry_position adds buttonName to a fixed prefix, so "No Messages" gives
        // "MessageManagement_No Messages".
        Analytics.track(
            event = "logEventUserSettingsChooseClick",
            args = arrayOf(
                "userId" to userId,
                "button_name" to buttonName,
                "entry_position" to "MessageManagement_${buttonName}"
            )
        )
    }

    override fun onViewInflated(savedInstanceState: Bundle?, binding: MessageSettingsBinding) {
        setupRecyclerView(binding)
        setupClickListeners(binding)
        observeData(binding)
        // The load is requested after the observers are attached; retry on stateLayout repeats
        // this same call.
        viewModel.loadMessageSettings()
    }

    private fun setupClickListeners(binding: MessageSettingsBinding) {
        binding.stateLayout.setErrorRetry { viewModel.loadMessageSettings() }
        // Set up click listeners for message options
        binding.nobodyOption.setOnClickListener {
            logEvent("No Messages")
            viewModel.updateBlockOption(VisibilityLevel.Nobody)
        }

        binding.everyoneOption.setOnClickListener {
            logEvent("Messages from Everyone")
            viewModel.updateBlockOption(VisibilityLevel.Everyone)
        }

        // Set up click listener for blacklist option
        binding.partialOption.setOnClickListener {
            logEvent("Messages Except Blocked | Manage List")
            viewModel.updateBlockOption(VisibilityLevel.Partial)
        }
    }

    private fun observeData(binding: MessageSettingsBinding) {
        // All three observers use viewLifecycleOwner, so callbacks stop when the view is
        // destroyed.
        viewModel.messageSettings.observe(viewLifecycleOwner) {
            renderState(binding, it)
        }
        viewModel.blockOption.observe(viewLifecycleOwner) {
            renderChoice(binding, it)
        }
        viewModel.blacklistState.observe(viewLifecycleOwner) {
            renderList(binding, it)
        }
    }
}
