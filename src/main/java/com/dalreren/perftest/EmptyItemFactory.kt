package com.dalreren.perftest

/**
 * The row a feed shows when it holds no thread.
 */
object EmptyItemFactory {
    val emptyItem: ListItem<*>
        get() = ListItem<Unit?>(ItemType.Empty, null)
}
