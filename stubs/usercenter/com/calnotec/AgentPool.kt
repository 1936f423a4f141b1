package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.clients.IAcAccountClient

/**
 * Stand-in for the vendor account service's agent session pool: the agent session answers from
 * the device's local account, with the timeout set before each call.
 */
object AgentPool {
    val session = Session()

    class Session {
        var timeout: Long = 0L
            private set

        fun setTimeout(context: Context, timeout: Long) {
            this.timeout = timeout
        }

        fun get(context: Context): IAcAccountClient = DefaultAccountClient("", context)
    }
}
