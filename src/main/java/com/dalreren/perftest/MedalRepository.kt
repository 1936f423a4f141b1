package com.dalreren.perftest

/**
 * 勋章模块仓库层: a medal's details, a user's medal groups and wall, receiving and wearing a medal.
 */
interface MedalRepository {

    suspend fun getMedalDetailsDTO(id: String?, userId: Long?): Result<List<Medal>>

    suspend fun getMedalGroupsInfo(userId: Long?): Result<MedalGroup>

    suspend fun getMedalPagingData(ownerId: Long, page: Int, pageSize: Int, starGrade: Int): MedalPagingData

    suspend fun receiveMedal(medalBody: MedalIdRequest): Result<Boolean>

    suspend fun equipMedal(medalBody: MedalIdRequest): Result<Boolean>
}
