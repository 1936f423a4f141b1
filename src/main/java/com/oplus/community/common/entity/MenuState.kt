package com.oplus.community.common.entity

/**
 * The state of a comment's long-press menu, which the thread's page passes on to its menu
 * helper.
 */
object MenuState {

    /** Whether the menu is open. */
    enum class Status {
        /** The menu is shown. */
        SHOWN,

        /** The menu was closed (or never opened). */
        DISMISSED,
    }
}
