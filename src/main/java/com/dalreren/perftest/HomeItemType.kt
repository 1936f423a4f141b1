package com.dalreren.perftest

import androidx.annotation.LayoutRes
import com.oplus.community.common.ui.R

enum class HomeItemType(@LayoutRes val layoutId: Int) {
    /**
     * Home banner item view
     */
    Banner(R.layout.layout_home_banner_item),

    /**
     * Circle joined item view
     */
    Circle(R.layout.layout_circle_joined_item),

    /**
     * Circle join label ui
     */
    CircleSort(R.layout.layout_circle_sort_label_item),

    /**
     * User comment item view
     */
    Comment(R.layout.layout_user_comment_item),

    /**
     * Article item view
     */
    Article(R.layout.layout_circle_thread_article_item),

    /**
     * Moment item view
     */
    Moment(R.layout.layout_circle_thread_moment_item),

    /**
     * Moment item view with youtube video
     */
    MomentWithYoutube(R.layout.layout_circle_thread_moment_item_with_youtube),

    /**
     * Small banner item view
     */
    SmallBanner(R.layout.layout_home_small_banner_item),

    /**
     * KOC item view
     */
    Koc(R.layout.layout_explore_koc),

    /**
     * Empty view
     */
    Empty(R.layout.layout_empty_view),

    /**
     * Empty circles view
     */
    EmptyCircles(R.layout.layout_empty_circles_view),

    /**
     * This is the only upper-case entry name. Any code matching entries by name must use it
     * exactly as written.
     */
    DELETE(R.layout.layout_delete_article_item),

    /**
     * The four ExploreTab entries are list, vertical, horizontal and divider rows of the explore
     * tab.
     */
    ExploreTabList(R.layout.layout_home_tab_list_item),
    ExploreTabVertical(R.layout.layout_explore_item_tab_vertical),
    ExploreTabHorizontal(R.layout.layout_explore_item_tab_horizontal),
    ExploreTabDivider(R.layout.layout_explore_item_tab_divider),

    /**
     * The semicolon closes the entry list. Members added to the enum must go after it.
     */
    TrendingTopic(R.layout.layout_explore_trending_topic);
}

/** The name the feed's filters and adapters give this type. */
typealias ItemType = HomeItemType

/** The view type of a row of this kind: its layout. */
val HomeItemType.viewType: Int
    get() = layoutId
