package com.dalreren.perftest

/**
 * 创作者榜单数据封装类。
 * @property activeRankingList 活跃榜列表。
 */
class CreatorRankingLists(
    val topCreatorList: List<TopCreatorItem>?,
    val activeRankingList: List<TopCreatorItem>?
)
