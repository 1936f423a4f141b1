/*
 * Fetches the official community list through a service created once per repository, running the
 * call inside suspendCallServer.
 */
package com.dalreren.perftest

import com.oplus.community.profile.entity.OfficialGroupInfoDTO
import com.oplus.community.profile.repository.OfficialGroupInfoService

class OfficialGroupRepositoryImpl : OfficialGroupRepository {
    private val serviceProvider = ServiceFactory.create(
        NetworkDefaults,
        OfficialGroupInfoService::class.java
    )

    /**
     * Queries the official community list from the server.
     */
    override suspend fun queryOfficialCommunityList(): Result<List<OfficialGroupInfoDTO>> {
        return suspendCallServer {
            serviceProvider.get().queryOfficialCommunityList().apply {
                // Any code other than 200 goes to throwServerError; a 200 response with null data
                // fails at the !! assertion.
                if (code != 200) {
                    ResponseConverter.throwServerError(code, message)
                }
            }.data!!
        }
    }
}
