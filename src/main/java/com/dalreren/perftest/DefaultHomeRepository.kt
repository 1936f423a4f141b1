/*
 * Implements HomeRepository by calling HomeService endpoints inside unifyCatching. Each method
 * reads the service from serviceHolder on every call. When the response code is 200 it returns
 * Result.Success with the response data; any other code goes to ResponseConverter.throwServerError
 * with the code and message.
 */
package com.dalreren.perftest

import com.oplus.community.circle.entity.HomeTabDTO
import com.oplus.community.circle.repository.home.HomeService

class DefaultHomeRepository : HomeRepository {

    /**
     * Created once per repository instance; each method reads its value at call time instead of
     * keeping the service in a field.
     */
    private val serviceHolder =
        ServiceFactory.createService(NetworkDefaults.DEFAULT, HomeService::class.java)

    override suspend fun hasCheckInForToday(): Result<Int> = unifyCatching {
        val service = serviceHolder.value
        val response = service.hasCheckInForToday()
        if (response.code == 200) {
            // Because of the !!, a 200 response with null data throws inside unifyCatching instead
            // of returning success.
            Result.Success(response.data!!)
        } else {
            ResponseConverter.throwServerError(response.code, response.message)
        }
    }

    override suspend fun queryHomeTabs(): Result<List<HomeTabDTO>> = unifyCatching {
        val service = serviceHolder.value
        val response = service.queryHomeTabs()
        if (response.code == 200) {
            Result.Success(response.data!!)
        } else {
            ResponseConverter.throwServerError(response.code, response.message)
        }
    }

    override suspend fun querySearchTrends(): Result<List<Trend>>   = unifyCatching {
        val service = serviceHolder.value
        val response = service.querySearchTrends()
        if (response.code == 200) {
            Result.Success(response.data!!)
        } else {
            ResponseConverter.throwServerError(response.code, response.message)
        }
    }

    companion object
}
