package com.oplus.community.profile.repository

import com.dalreren.perftest.HttpResponse
import com.oplus.community.profile.entity.OfficialGroupInfoDTO
import retrofit2.http.GET

/**
 * The community's official groups, which the profile lists to join.
 */
interface OfficialGroupInfoService {

    @GET("/operate/api/officialGroup/v1/list")
    suspend fun queryOfficialCommunityList(): HttpResponse<List<OfficialGroupInfoDTO>>
}
