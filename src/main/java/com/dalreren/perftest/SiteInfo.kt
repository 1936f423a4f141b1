package com.dalreren.perftest

/**
 * A community site the user can switch to: the global site (type one) or the US site (type two),
 * its [title], and whether it is the site in use.
 */
data class SiteInfo(
    val type: Int,
    val title: String,
    val isSelected: Boolean,
) {
    val isTypeOne: Boolean get() = type == TYPE_ONE

    val isTypeTwo: Boolean get() = type == TYPE_TWO

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2

        fun createTypeOne(title: String, selected: Boolean) = SiteInfo(TYPE_ONE, title, selected)

        fun createTypeTwo(title: String, selected: Boolean) = SiteInfo(TYPE_TWO, title, selected)
    }
}
