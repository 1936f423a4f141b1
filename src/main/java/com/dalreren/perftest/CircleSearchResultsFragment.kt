/*
 * Plugs a paged circle search into the shared search-results fragment and serves as its own circle
 * callback. A tapped circle opens the circle/plaza route, from the hosting activity, with the
 * circle's id under key_circle_id.
 */
package com.dalreren.perftest

import androidx.fragment.app.viewModels
import com.oplus.community.common.entity.CircleInfoDTO

/**
 * The circles tab of the search results; a tap opens the circle.
 */
class CircleSearchResultsFragment :
    BaseSearchResultsFragment<CircleSearchViewModel, CircleInfoDTO>(),
    CircleEventListener {

    override val viewModel by viewModels<CircleSearchViewModel>()
    override val callback: CircleEventListener get() = this

    override fun shouldAddItemDecoration(): Boolean = true

    override fun getLabel(): String = "Search_SearchResult"

    /**
     * Hands the call straight to the base class's implementation and makes it public here.
     */
    public override fun onCircleSelected(circleInfo: CircleInfoDTO?) = super<BaseSearchResultsFragment>.onCircleSelected(circleInfo)

    override fun onCircleInfoClick(circleInfoDTO: CircleInfoDTO, position: Int) {
        RouteBuilder.build("circle/plaza").withLong("key_circle_id", circleInfoDTO.id).navigate(requireActivity())
    }
}
