/*
 * Shows a privacy preference screen inside an activity that sets up the toolbar and adds the
 * fragment. The fragment wires up three preferences. The block entry opens the block list screen.
 * The watermark switch is saved locally through SettingsStore. The device switch sends its value
 * through the shared presenter, which then reports back: its settings data sets the switch on
 * load, and its one-shot events either confirm a value or, on an exception, undo the change and
 * show the error.
 */
package com.oplus.community.profile.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import com.coui.appcompat.preference.COUISwitchPreference
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.Constants
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.OneShotEvent
import com.dalreren.perftest.Result
import com.dalreren.perftest.globalPresenter
import com.dalreren.perftest.replaceFragment
import com.dalreren.perftest.setupToolbar
import com.dalreren.perftest.showExceptionError
import com.dalreren.perftest.showToast
import com.oplus.community.common.entity.UserSettings
import com.oplus.community.profile.R
import com.oplus.community.resources.R.string

/**
 * A [androidx.appcompat.app.AppCompatActivity] subclass implementing privacy page, including the following features:
 * 1. shows the watermark on screenshot
 * 2. black list management
 *
 */
class PrivacyActivity : BasePrivacyActivity() {

    class PrivacySettingsFragment : BasePrivacyFragment() {

        private var blockPreference: Preference? = null
        private var watermarkPreference: COUISwitchPreference? = null
        private var devicePreference: COUISwitchPreference? = null

        /**
         * Taken from AppComponent.instance when the fragment is built, so it is not scoped to this
         * fragment.
         */
        private val viewModel = AppComponent.instance.globalPresenter

        private fun initObserver() {
            // Both observers are tied to viewLifecycleOwner, so they are re-registered, and load
            // runs again, each time the view is recreated.
            viewModel.settingsLiveData().observe(viewLifecycleOwner) { handleSettingsState(it) }
            viewModel.showModelEvents().observe(viewLifecycleOwner) { handleShowModelResult(it) }
            viewModel.load()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            initObserver()
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.privacy_preferences, rootKey)
            blockPreference = findPreference("block")
            blockPreference?.setOnPreferenceClickListener(::onBlockClicked)
            watermarkPreference = findPreference("watermark")
            if (Constants.HELPER.isDomestic()) {
                watermarkPreference?.setSummary(string.nova_community_watermark_summary)
            }
            watermarkPreference?.let {
                // Defaults to false when the key has never been stored.
                val isChecked = SettingsStore.getValue("key_add_water_mark", false)
                it.isChecked = isChecked
            }
            // The listener returns true, so the switch takes the new value while the raw value is
            // stored.
            watermarkPreference?.setOnPreferenceChangeListener(::onWatermarkChanged)
            devicePreference = findPreference("device")
            // 国内版移除设备型号开关
            if (!Constants.HELPER.isDomestic()) {
                devicePreference?.setOnPreferenceChangeListener(::onDeviceChanged)
            } else {
                // The reference is kept after removal, so presenter updates still set isChecked on
                // the detached preference.
                devicePreference?.let {
                    preferenceScreen.removePreference(it)
                }
            }
        }

        private fun onBlockClicked(preference: Preference): Boolean {
            val intent = Intent(requireActivity(), BlackListActivity::class.java)
            startActivity(intent)
            return true
        }

        /**
         * Returns true even before the presenter confirms, so the switch flips at once. A later
         * exception event flips it back. Values that are not Boolean are accepted without being
         * stored.
         */
        private fun onDeviceChanged(preference: Preference, value: Any?): Boolean {
            if (value is Boolean) {
                viewModel.storeFlag("showModel", value)
                val message = if (value) {
                    string.nova_community_privacy_display_device_source_visible_hint
                } else {
                    string.nova_community_privacy_display_device_source_hidden_hint
                }
                requireActivity().showToast(message)
            }
            return true
        }

        private fun onWatermarkChanged(preference: Preference, value: Any?): Boolean {
            SettingsStore.putValue("key_add_water_mark", value)
            return true
        }

        /**
         * Any result other than Success, such as loading or failure, shows the switch as off.
         */
        private fun handleSettingsState(state: Result<UserSettings>) {
            if (state is Result.Success) {
                devicePreference?.isChecked = state.data.showModel
            } else {
                devicePreference?.isChecked = false
            }
        }

        private fun handleShowModelResult(event: OneShotEvent<Pair<*, Any>?>) {
            event.content?.run {
                when (second) {
                    is Boolean -> {
                        devicePreference?.isChecked = second as Boolean
                        // The cached settings object is changed in place, so later reads of the
                        // LiveData value agree with the switch.
                        val data = (viewModel.settingsLiveData().value as? Result.Success)?.data
                        data?.showModel = second as Boolean
                    }
                    is Exception -> {
                        // This undoes the change that onDeviceChanged already accepted. For
                        // example, the user turns the switch on, storeFlag fails, and the switch
                        // returns to off.
                        devicePreference?.apply { isChecked = !isChecked }
                        (second as Exception).showExceptionError()
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        setupToolbar(R.id.toolbar)
        // After recreation, the fragment manager restores the existing fragment, so adding another
        // one here would duplicate it.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, PrivacySettingsFragment())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back dispatcher, so any registered back callbacks run as
        // they would for a back press.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.settings_activity
    }
}
