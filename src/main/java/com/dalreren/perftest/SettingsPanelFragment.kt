/*
 * Shows a panel whose container holds two child fragments and switches which one is visible as the
 * view model's state changes. onCreateView starts a collector that runs one child transaction per
 * state, and onViewCreated then adds both children and listens on the LiveDataBus, whose events
 * send SettingsVisible to the view model. The binding and both fragment references are shared
 * across these steps.
 */
package com.dalreren.perftest

import com.coui.appcompat.panel.COUIPanelFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oplus.community.bus.LiveDataBus
import com.oplus.community.publisher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsPanelFragment : COUIPanelFragment() {

    private val viewModel: SettingsViewModel by viewModels()
    private var binding: SettingsPanelBinding? = null
    private var settingsFragment: SettingsFragment? = null
    private var titleFragment: TitleFragment? = null

    /**
     * Whatever value arrives, the view model receives SettingsVisible; the value plays no part.
     */
    private fun sendSettingsEvent(newValue: Any) {
        viewModel.send(SettingsState.SettingsVisible)
    }

    private fun applyState(
        state: SettingsState,
        transaction: FragmentTransaction
    ) {
        // A state arriving before initFragment or after onDestroyView leaves the transaction
        // empty, though the caller still commits it.
        val settingsFragment = settingsFragment ?: return
        val titleFragment = titleFragment ?: return
        binding ?: return
        // TitleVisible shows the title view and settingsFragment and hides titleFragment;
        // SettingsVisible does the reverse and sets the title view GONE.
        when (state) {
            is SettingsState.TitleVisible -> swapFragments(
                isTitleVisible = true,
                beginTransaction = transaction,
                hideCallback = { titleFragment },
                showCallback = { settingsFragment }
            )

            is SettingsState.SettingsVisible -> {
                swapFragments(
                    isTitleVisible = false,
                    beginTransaction = transaction,
                    hideCallback = { settingsFragment },
                    showCallback = { titleFragment }
                )
            }
        }
    }

    private fun swapFragments(
        isTitleVisible: Boolean,
        beginTransaction: FragmentTransaction,
        hideCallback: () -> Fragment,
        showCallback: () -> Fragment
    ) {
        binding?.titleView?.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
        beginTransaction.hide(hideCallback())
        beginTransaction.show(showCallback())
    }

    private fun observe() {
        val fcmTokenMessage =
            LiveDataBus.getLiveData("event_publisher_settings_switch_ai_call_back")

        fcmTokenMessage.observe(viewLifecycleOwner, this::sendSettingsEvent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SettingsPanelBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        // Collection is tied to the view's lifecycle scope, and each state gets its own
        // transaction, committed at once.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.state.collect {
                childFragmentManager.beginTransaction().apply {
                    applyState(it, this)
                    commit()
                }
            }
        }
        // Height is 45% of screen width, so a width of 1080 px gives 486 px.
        setViewHeight(
            binding.clSettingsContainer,
            (DisplayUtils.getScreenWidth(requireContext()) * 0.45).toInt()
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view; applyState returns early while it is
        // null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
        observe()
    }

    private fun initFragment() {
        val settingsFragment = SettingsFragment()
        this.settingsFragment = settingsFragment
        val titleFragment = TitleFragment()
        this.titleFragment = titleFragment
        // Both fragments go into the same container, and neither is hidden until the first state
        // arrives.
        with(childFragmentManager.beginTransaction()) {
            add(R.id.fl_settings_container, settingsFragment)
            add(R.id.fl_settings_container, titleFragment)
            commit()
        }
    }

    companion object
}
