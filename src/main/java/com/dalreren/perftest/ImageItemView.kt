/*
 * Declares the read-only sort order, enabled flag, label and position of an image item.
 */
package com.dalreren.perftest

interface ImageItemView {
    val sortOrder: Int

    val isEnabled: Boolean

    val label: String

    val position: Int
}
