package com.dalreren.perftest

import android.net.ConnectivityManager
import android.os.Build
import androidx.work.Logger
import androidx.work.WorkInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Reports whether the network request in the constraints is met. timeoutMs defaults to one second
 * and bounds how long the flow waits for a first callback.
 */
internal class NetworkRequestConstraintController(
        private val connManager: ConnectivityManager,
        private val timeoutMs: Long = 1000L,
) : ConstraintController {

    /**
     * Determines whether updating the supplied [WorkSpec] will result in an update of
     * [ConstraintsState].
     *
     * @param workSpec The current [WorkSpec] to evaluate.
     * @return `true` if the [WorkSpec] contains the [WorkSpec.constraints.requiredNetworkRequest].
     */
    override fun isConstrained(workSpec: WorkSpec): Boolean =
            workSpec.constraints.requiredNetworkRequest != null

    /**
     * Begin listening to [ConstraintsState] updates.
     *
     * For the [NetworkRequestConstraintController], it will listen for any network changes on
     * the defined network request provided by [Constraints.requiredNetworkRequest].
     * If no callback arrives within [timeoutMs], [ConstraintsState.ConstraintsNotMet] is sent.
     */
    override fun track(constraints: Constraints): Flow<ConstraintsState> = channelFlow {
        val request = constraints.requiredNetworkRequest
        // With no request there is nothing to listen for; closing the channel ends the flow
        // without emitting any state.
        if (request == null) {
            channel.close()
            return@channelFlow
        }

        // Must exist before networkState, which cancels it when the first callback arrives.
        val timeoutJob = launch {
            /**
             * If [connManager] doesn't fire either [ConstraintsState.ConstraintsMet] or
             * [ConstraintsState.ConstraintsNotMet] during `timeoutMs` assume
             * [ConstraintsState.ConstraintsNotMet]
             */
            delay(timeoutMs)
            Logger.get().warning(
                    TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after " +
                            "$timeoutMs ms"
            )
            // if timeoutMs passed and there is no `ConstraintsState.ConstraintsMet` then trigger `ConstraintsState.ConstraintsNotMet`
            trySend(ConstraintsState.ConstraintsNotMet(WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY))
        }
        // Any callback cancels the timer, so the timeout ConstraintsNotMet is only sent if nothing
        // arrived within timeoutMs. trySend never suspends the callback.
        val networkState: (ConstraintsState) -> Unit = { state ->
            timeoutJob.cancel()

            trySend(state)
        }

        // Registers the network callback; the returned function unregisters it.
        val networkCallbackUnregister: () -> Unit = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> NetworkCallbackApi30.register(
                    connManager,
                    request,
                    networkState
            )
            else -> NetworkCallbackApi24.register(
                    connManager,
                    request,
                    networkState
            )
        }

        // The clean-up will be called if either there is nothing more listening to the [Flow] or an exception occurred
        awaitClose {
            // Runs when the collector stops or fails, so the callback registration is always
            // removed.
            networkCallbackUnregister()
        }
    }
}
