package com.dalreren.perftest

/** List helpers the app's Kotlin and Java share. */
object CollectionUtils {

    /** A list of [list]'s elements that the caller may change. */
    @JvmStatic
    fun <T> toMutableList(list: List<T>): MutableList<T> = ArrayList(list)
}
