package com.dalreren.perftest

import androidx.lifecycle.ViewModel

/**
 * Whether the permission tip of an activity has been shown (it stays while the system asks).
 */
class PermissionTipsViewModel : ViewModel() {
    var isTipsShown = false
        private set

    fun onTipsShown() {
        isTipsShown = true
    }
}
