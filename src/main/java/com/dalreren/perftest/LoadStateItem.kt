package com.dalreren.perftest

/** The same as [EmptyItemFactory.emptyItem]. */
val EmptyItemFactory.DEFAULT: ListItem<*>
    get() = emptyItem
