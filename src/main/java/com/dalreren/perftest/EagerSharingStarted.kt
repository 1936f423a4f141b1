/*
 * A SharingStarted policy whose command flow emits one START and then completes. Sharing therefore
 * begins at once, and this policy never stops it, whatever the subscriber count.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

private class EagerSharingStarted : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)
    override fun toString(): String = "SharingStarted.Eagerly"
}
