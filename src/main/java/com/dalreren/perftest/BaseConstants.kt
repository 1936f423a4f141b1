package com.dalreren.perftest

/**
 * Switches the rich-text editor reads.
 */
open class BaseConstants {
    companion object {
        /**
         * When set, the editor's touch events skip the paragraph span touch handling.
         */
        @JvmStatic
        var disableEdittextDispatchTouchEvent = false

        /**
         * Once set, a caret landing on a zero-width marker is no longer moved past it.
         */
        @JvmStatic
        var isInitRichEdittextFinish = false
    }
}
