package com.dalreren.perftest

/**
 * The name the topic detail screen gives [EmptyItemFactory]: the row of a list that holds no
 * thread.
 */
typealias LoadStateItem = EmptyItemFactory

/** The same as [EmptyItemFactory.emptyItem]. */
val EmptyItemFactory.DEFAULT: ListItem<*>
    get() = emptyItem
