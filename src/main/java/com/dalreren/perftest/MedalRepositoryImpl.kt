/*
 * Implements MedalRepository over a MedalService obtained from a service holder. Details, group
 * info, receive and equip share one flow: call the service, return Result.Success with the body on
 * code 200, otherwise pass the code and message to ResponseConverter.throwServerError, and catch
 * any Exception into Result.Failure after logging and type-specific handling. Details, receive and
 * equip also replace UnknownHostException with a localized network-failure message; group info
 * does not. The paging call neither wraps nor catches.
 */
package com.dalreren.perftest

import com.oplus.community.resources.R
import com.oplus.reward.repository.MedalService
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

/**
 * 勋章模块仓库层实现类
 */
class MedalRepositoryImpl : MedalRepository {
    /**
     * Created once per repository instance; every request calls get() on it instead of keeping a
     * service reference.
     */
    private val serviceHolder = ServiceHolderFactory.create(NetworkDefaults.instance, MedalService::class.java)

    override suspend fun getMedalDetailsDTO(
        id: String?,
        userId: Long?
    ): Result<List<Medal>> = try {
        val response = serviceHolder.get().getMedalDetailsDTO(
            id,
            userId,
        )

        if (response.code == 200) {
            // On a 200 response with a null body, !! throws a NullPointerException, which the
            // catch below returns as Result.Failure.
            Result.Success(response.body!!)
        } else {
            // Any exception raised here is handled by the catch below in the same way as a
            // transport error.
            ResponseConverter.throwServerError(response.code, response.message)
        }
    } catch (e: Exception) {
        // A QuietException is only kept out of the log; it still goes through the handlers below
        // and comes back as Failure.
        if (e !is QuietException) {
            CallLogger.log("CallServer", null, e)
        }

        if (e is ApiError) {
            e.handleError()
        }

        // An exception that is both ApiError and BusinessException gets both handlers, in this
        // order.
        if (e is BusinessException) {
            e.handleUserDeactivatedError()
        }

        // 网络异常，返回网络异常内容
        if (e is UnknownHostException) {
            Result.Failure(ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed)))
        } else {
            // Only UnknownHostException is replaced, so callers see the original exception type
            // for every other failure.
            Result.Failure(e)
        }
    }

    /**
     * Same flow as getMedalDetailsDTO, except an UnknownHostException is returned unchanged inside
     * Failure.
     */
    override suspend fun getMedalGroupsInfo(userId: Long?): Result<MedalGroup> = try {
        val response = serviceHolder.get().getMedalGroupsInfo(userId)

        if (response.code == 200) {
            Result.Success(response.body!!)
        } else {
            ResponseConverter.throwServerError(response.code, response.message)
        }
    } catch (e: Exception) {
        if (e !is QuietException) {
            CallLogger.log("CallServer", null, e)
        }

        if (e is ApiError) {
            e.handleError()
        }

        if (e is BusinessException) {
            e.handleUserDeactivatedError()
        }

        Result.Failure(e)
    }

    override suspend fun getMedalPagingData(
        ownerId: Long,
        page: Int,
        pageSize: Int,
        starGrade: Int
    ): MedalPagingData = withContext(DispatcherProvider.io()) {
        // Runs on the IO dispatcher with no Result wrapping and no catch, so call and cast
        // errors reach the caller.
        val response = serviceHolder.get().getMedalPagingData(
            ownerId,
            page,
            pageSize,
            starGrade,
        )
        // The response code is not checked here; the cast throws if the body is null or of another
        // type.
        val data = response.body as MedalPagingData
        data
    }

    /**
     * Same flow as getMedalDetailsDTO, returning the service's Boolean body on success.
     */
    override suspend fun receiveMedal(medalBody: MedalIdRequest): Result<Boolean> = try {
        val response = serviceHolder.get().receiveMedal(medalBody)

        if (response.code == 200) {
            Result.Success(response.body!!)
        } else {
            ResponseConverter.throwServerError(response.code, response.message)
        }
    } catch (e: Exception) {
        if (e !is QuietException) {
            CallLogger.log("CallServer", null, e)
        }

        if (e is ApiError) {
            e.handleError()
        }

        if (e is BusinessException) {
            e.handleUserDeactivatedError()
        }

        // 网络异常，返回网络异常内容
        if (e is UnknownHostException) {
            Result.Failure(ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed)))
        } else {
            Result.Failure(e)
        }
    }

    override suspend fun equipMedal(medalBody: MedalIdRequest): Result<Boolean> = try {
        val response = serviceHolder.get().equipMedal(medalBody)

        if (response.code == 200) {
            Result.Success(response.body!!)
        } else {
            ResponseConverter.throwServerError(response.code, response.message)
        }
    } catch (e: Exception) {
        if (e !is QuietException) {
            CallLogger.log("CallServer", null, e)
        }

        if (e is ApiError) {
            e.handleError()
        }

        if (e is BusinessException) {
            e.handleUserDeactivatedError()
        }

        // 网络异常，返回网络异常内容
        if (e is UnknownHostException) {
            Result.Failure(ErrorInfo(AppComponent.instance.context.getString(R.string.error_network_connection_failed)))
        } else {
            Result.Failure(e)
        }
    }
}
