/*
 * Extension functions that give a ServiceCaller of ExploreService the four explore requests, each
 * forwarding straight to one service call and returning its response unchanged.
 */
package com.dalreren.perftest

import com.oplus.community.circle.repository.home.ExploreService

/**
 * The calls repositories make on their [ServiceCaller] of [ExploreService].
 */
suspend fun ServiceCaller<ExploreService>.getSmallBannerList() = service.queryPieceList()
/**
 * The circle categories come from the service's circle display list request.
 */
suspend fun ServiceCaller<ExploreService>.getCircleCategories() = service.getCircleDisplayList()
suspend fun ServiceCaller<ExploreService>.getRotationList() = service.queryRotationList()
suspend fun ServiceCaller<ExploreService>.getTabList() = service.queryTabList()
