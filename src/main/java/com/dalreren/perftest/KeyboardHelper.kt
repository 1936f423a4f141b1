package com.dalreren.perftest

/**
 * The soft keyboard helper, as the editor, the comment panel and the topic search name it.
 */
typealias KeyboardHelper = KeyboardUtils
