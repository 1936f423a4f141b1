package com.oplus.community.jsbridge.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The in-app browser's state that outlives its views: the UI mode (light or dark) the page was
 * shown in, so a configuration change can tell whether the theme changed.
 */
class WebViewModel : ViewModel() {

    private var currentUiModeFlag = -1

    fun getCurrentUiModeFlag(): Int = currentUiModeFlag

    fun setCurrentUiModeFlag(flag: Int) {
        currentUiModeFlag = flag
    }
}
