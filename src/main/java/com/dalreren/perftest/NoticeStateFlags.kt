package com.dalreren.perftest

/**
 * What a page tells the global notices bar about itself (posted on "event_global_notices_local_state"):
 * whether its notices always show, show directly, or show only when the global setting enables them
 * or the server configures them.
 */
class NoticeStateFlags private constructor(private val rule: Int) {

    fun alwaysShowsNotices(): Boolean = rule == ALWAYS

    fun showsNoticesDirectly(): Boolean = rule == DIRECTLY

    fun showsNoticesIfEnabled(): Boolean = rule == IF_ENABLED

    fun showsNoticesIfConfigured(): Boolean = rule == IF_CONFIGURED

    companion object {
        private const val ALWAYS = 0
        private const val DIRECTLY = 1
        private const val IF_ENABLED = 2
        private const val IF_CONFIGURED = 3

        /** A page the user is reading: notices show if the global setting enables them. */
        fun stateOfRead() = NoticeStateFlags(IF_ENABLED)
    }
}

typealias NoticeState = NoticeStateFlags
