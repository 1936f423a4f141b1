/*
 * Drives the push settings screen from the session provider. On creation, each key gets a listener
 * that forwards the new value. Once the view exists, two observers are tied to the view's
 * lifecycle, and only then is a fresh fetch of the user settings asked for. The settings observer
 * writes all six switches from the server's values, and the push-switch observer reverts one
 * switch. KEYS and the map in showSettings name the same six preferences and must be kept
 * together.
 */
package com.dalreren.perftest

import android.os.Bundle
import android.view.View
import androidx.preference.SwitchPreferenceCompat
import com.oplus.community.common.entity.UserSettings
import com.oplus.community.profile.R

/**
 * The push categories the user receives notifications for. Each switch shows the user's setting
 * and sends its change to the server; a change the server refuses is switched back.
 */
class NotificationSettingsFragment : FragmentBase() {

    private val sessionProvider: SessionProvider = AppComponent.instance.globalPresenter

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.notification_settings_preferences, rootKey)
        // A key missing from the preference XML is skipped by the null-safe call rather than
        // failing.
        KEYS.forEach { key ->
            findPreference<SwitchPreferenceCompat>(key)?.setOnPreferenceChangeListener { _, newValue ->
                sessionProvider.updatePushSwitch(key, newValue as Boolean)
                // Returning true lets the switch flip at once, before the server answers; a
                // refusal is undone by the observer in onViewCreated.
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a Result.Success with non-null data touches the switches; any other result leaves
        // them as they are.
        sessionProvider.userSettingsLiveDataValue.observe(viewLifecycleOwner) { result ->
            (result as? Result.Success)?.data?.let(::showSettings)
        }
        // getContentIfNotHandled hands each event out once, so a value replayed to a new observer
        // does not revert a switch a second time.
        sessionProvider.getPushSwitchLiveData().observe(viewLifecycleOwner) { event ->
            val (key, value) = event.getContentIfNotHandled() ?: return@observe
            // A failed change comes back with the exception in place of the new value.
            if (value !is Boolean) {
                // Inverts instead of reading a stored value: the listener already let the switch
                // flip, so one inversion restores it.
                findPreference<SwitchPreferenceCompat>(key)?.let { it.isChecked = !it.isChecked }
                requireContext().showToast(com.oplus.community.resources.R.string.nova_community_server_error)
            }
        }
        sessionProvider.fetchUserSettings()
    }

    private fun showSettings(settings: UserSettings) {
        val values = mapOf(
            "likeSwitch" to settings.isLikeEnabled,
            "commentSwitch" to settings.isCommentEnabled,
            "replySwitch" to settings.isReplyEnabled,
            "mentionSwitch" to settings.isMentionEnabled,
            "followSwitch" to settings.isFollowEnabled,
            "messageSwitch" to settings.isMessageEnabled,
        )
        // Setting isChecked from code does not call the change listener, so showing the server's
        // values does not send them back.
        values.forEach { (key, on) -> findPreference<SwitchPreferenceCompat>(key)?.isChecked = on }
    }

    private companion object {
        val KEYS = listOf("likeSwitch", "commentSwitch", "replySwitch", "mentionSwitch", "followSwitch", "messageSwitch")
    }
}
