/*
 * Holds one ExploreService taken from the shared ApiClient and offers its four explore-page
 * requests as suspend methods. Each method returns the raw HttpResponse as the service gives it,
 * with no check of its code or data.
 */
package com.dalreren.perftest

import com.oplus.community.circle.repository.home.ExploreService
import com.oplus.community.common.entity.CircleCategoryDTO

class ExploreServiceHolder : CircleApi {
    /**
     * One service instance per repository, created at construction; every request below goes
     * through it.
     */
    val service = ApiClient.client().getService(ExploreService::class.java)
    suspend fun getCircleCategories(): HttpResponse<List<CircleCategoryDTO>> =
        service.getCircleDisplayList()

    /**
     * The small banner items come from the piece-list request.
     */
    suspend fun getPieceList(): HttpResponse<List<SmallBannerItem>> =
        service.queryPieceList()

    suspend fun getRotationList(): HttpResponse<List<BannerItem>> = service.queryRotationList()

    suspend fun getTabList(): HttpResponse<List<ExploreTabInfo>> = service.queryTabList()

}
