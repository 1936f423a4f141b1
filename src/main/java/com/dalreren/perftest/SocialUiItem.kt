/*
 * Pairs a list item type with its data; open for subclassing.
 */
package com.dalreren.perftest

open class SocialUiItem<T>(
    val socialUiType: ListItemType,
    val data: T,
)
