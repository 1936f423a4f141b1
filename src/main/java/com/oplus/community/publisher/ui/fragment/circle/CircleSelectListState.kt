package com.oplus.community.publisher.ui.fragment.circle

/**
 * The circle picker's page: [Category] the circles by category (the page it opens on, [Initial]),
 * [Search] the circles matching the typed name, [Flair] the chosen circle's flairs.
 */
sealed class CircleSelectListState {
    data object Search : CircleSelectListState()
    data object Category : CircleSelectListState()
    data object Flair : CircleSelectListState()

    companion object {
        val Initial: CircleSelectListState = Category
    }
}

/** [CircleSelectListState] as the picker's view model names it. */
typealias CircleSelectState = CircleSelectListState
