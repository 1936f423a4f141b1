package com.dalreren.perftest

import com.oplus.community.profile.entity.OfficialGroupInfoDTO

/**
 * The official communities of the app, by category, as the server lists them.
 */
interface OfficialGroupRepository {

    suspend fun queryOfficialCommunityList(): Result<List<OfficialGroupInfoDTO>>
}
