/*
 * A UiState that always reports inactive and returns the list it was given.
 */
package com.dalreren.perftest

class FixedListHolder(private val list: EntryList) : UiState {
    override val isActive: Boolean
        get() = false

    override fun getList() = list

    override fun toString() = super.toString()
}
