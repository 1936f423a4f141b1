package com.dalreren.perftest

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Which page the post settings panel ([SettingsPanelFragment]) shows: [TitleVisible] the settings
 * list under the panel's title, [SettingsVisible] the page with a title of its own.
 */
sealed class SettingsState {
    object TitleVisible : SettingsState()

    object SettingsVisible : SettingsState()
}

/** The settings panel's page: it opens on the settings list, and [send] switches it. */
class SettingsViewModel : ViewModel() {
    private val mutableState = MutableStateFlow<SettingsState>(SettingsState.TitleVisible)

    val state: StateFlow<SettingsState> = mutableState

    fun send(state: SettingsState) {
        mutableState.value = state
    }
}

/** [FragmentSettingsAdvancePanelBinding] under the name the settings panel uses. */
typealias SettingsPanelBinding = FragmentSettingsAdvancePanelBinding

/** [ViewGroup.setViewHeight] in the form the panels call it. */
fun setViewHeight(view: ViewGroup, realHeight: Int) = view.setViewHeight(realHeight)
