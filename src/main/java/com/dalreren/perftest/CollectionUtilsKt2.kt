/*
 * Extension that hands any collection to CollectionConversions.toArrayList, typed by the caller's
 * T.
 */
package com.dalreren.perftest

fun <T> Collection<*>.toArrayList(): ArrayList<T> = CollectionConversions.toArrayList(this)
