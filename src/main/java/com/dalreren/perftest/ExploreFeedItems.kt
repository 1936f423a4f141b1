package com.dalreren.perftest

import com.oplus.community.common.entity.TopicItem

/**
 * The section rows of the explore feed ([ExploreViewModel]); each [HomeItemType] names the
 * row's layout.
 */

/** The banners of the feed's top row. */
data class BannerSectionData(val banners: List<BannerItem>)

class BannerSectionItem(data: BannerSectionData) : ListItem<BannerSectionData>(HomeItemType.Banner, data)

/** The trending topics row. */
data class TopicSectionData(val topics: List<TopicItem>)

class TopicSectionItem(data: TopicSectionData) : ListItem<TopicSectionData>(HomeItemType.TrendingTopic, data)

/** The small entry tiles under the banner. */
data class SmallBannerSectionData(val banners: List<SmallBannerItem>)

class SmallBannerSectionItem(data: SmallBannerSectionData) :
    ListItem<SmallBannerSectionData>(HomeItemType.SmallBanner, data)

/** The popular creators and the active users' ranking, shown in one row among the threads. */
typealias RankingData = CreatorRankingLists

class RankingFeedItem(data: RankingData) : ListItem<RankingData>(HomeItemType.Koc, data)

/** The rows of the tab section ([ExploreTabListModel]): tabs and the dividers between them. */
data class ExploreTabListData(val items: List<ListItem<*>>?)

/** A tab of a row of one or two tabs, sharing the row's width. */
open class ExploreTabItem(tab: ExploreTabInfo, type: HomeItemType = HomeItemType.ExploreTabVertical) : ListItem<ExploreTabInfo>(type, tab)

/** The row's data (the form the tab holder reads). */
fun <T> ListItem<T>.data(): T = data

/** The tab of the row (the form the scrolling tab holder reads). */
fun ExploreTabItem.getTabGroup(): ExploreTabInfo = data

/** A tab of a row of three or more tabs, which scrolls (a tab too: both tab holders size it by its row). */
class ExploreSectionItem(tab: ExploreTabInfo) : ExploreTabItem(tab, HomeItemType.ExploreTabHorizontal)

/** The names [ExploreViewModel] gives the tab section's rows. */
typealias TabSectionItem = ExploreTabListModel
typealias TabSectionData = ExploreTabListData
typealias FixedTabFeedItem = ExploreTabItem
typealias ScrollableTabFeedItem = ExploreSectionItem
typealias TabDividerFeedItem = ExploreTabDividerItem
