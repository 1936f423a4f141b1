/*
 * Constraint controller for work that needs an unmetered network: it selects work specs asking for
 * one and is satisfied only by a connected, unmetered network state.
 */
package com.dalreren.perftest

import android.os.Build
import androidx.work.NetworkType

class UnmeteredConstraintController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override val constraintId: Int = 7

    override fun isUnmeteredNetwork(workSpec: WorkSpec): Boolean {
        val type: NetworkType = workSpec.constraints.requiredNetworkType
        // Temporarily unmetered requests count only on Android R and later.
        return (
            type == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) &&
                type == NetworkType.TEMPORARILY_UNMETERED
            )
    }

    override fun meetsConstraint(value: NetworkState): Boolean {
        // Only a connected network that is not metered passes.
        return value.isConnected && !value.isMetered
    }
}
