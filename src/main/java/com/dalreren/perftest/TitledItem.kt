package com.dalreren.perftest

/**
 * An item shown under a title, such as an inserted [Link].
 */
interface TitledItem {
    fun displayTitle(): String
}
