package com.dalreren.perftest

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.oplus.community.common.entity.CircleInfoDTO
import com.oplus.community.common.entity.Flair

/** The circle picker's request for its lists: [CircleParams] with the list's source and the personal space's hint. */
fun CircleQueryParams(source: Int = 0, hint: String? = null) = CircleParams(type = source, draft = hint)

val CircleParams.hint: String? get() = draft

suspend fun CircleJoinedListRepository.getJoinedCircleList(input: CircleParams) = getCircleJoinedList(input)

suspend fun CircleJoinedListRepository.getRecommendCircleList(input: CircleParams) = getCircleRecommendList(input)

/** The picker's makers of its list entries, as it calls them: `CircleInfoDTO.FACTORY.createDivider()`. */
val CircleInfoDTO.Companion.FACTORY: CircleInfoDTO.Companion get() = this

/** The line between the joined and the recommended circles (state five). */
fun CircleInfoDTO.Companion.createDivider() = createPlaceholder()

/** The entry that posts to the user's own space instead of a circle. */
fun CircleInfoDTO.Companion.createPersonalSpace(name: String?, hint: String?) = createWithName(name, hint)

/** The category page's status view. */
val LayoutBindingBase.stateView get() = stateLayout

/** The circle picker's flair rows, none checked. */
fun List<Flair>.toFlairUiModels(): MutableList<FlairUiModel> = mapTo(mutableListOf()) { FlairUiModel(it) }

/** A pager adapter of fragments, as the circle picker's category pages name it. */
typealias BasePagerAdapter = FragmentStateAdapter
