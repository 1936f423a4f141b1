/*
 * Turns three calls on the check-in service into Result values: the check-in itself, the record
 * for a given week, and the reminder flag. Each method gets the service through service.get(),
 * returns the body on status 200, and hands any other status with its message to throwServerError.
 * All three share one catch sequence. It logs unless the exception is an ExpectedException, runs
 * handleError for ApiError and handleUserDeactivatedError for BusinessException, then maps
 * UnknownHostException to a localized connection-failed message. A change to that sequence has to
 * be made in all three methods.
 */
package com.dalreren.perftest

import com.oplus.community.resources.R
import com.oplus.reward.entity.RecordSetDTO
import com.oplus.reward.repository.CheckInService
import java.net.UnknownHostException

/**
 * Every failure is returned as Result.Failure rather than thrown; a 200 response carries the
 * body as Result.Success.
 */
class CheckInRepositoryImpl : CheckInRepository {
    private val service = ApiServiceFactory.create(NetworkDefaults, CheckInService::class.java)

    override suspend fun checkIn(): Result<CheckInResult> {
        return try {
            // The service is obtained inside try, so a failure there also comes back as
            // Result.Failure.
            val s = service.get()
            val resp = s.checkIn()
            when {
                resp.statusCode() == 200 -> {
                    // A 200 with a null body throws NullPointerException here, which the catch
                    // below turns into Result.Failure.
                    Result.Success(resp.body()!!)
                }

                else -> {
                    // Whatever throwServerError throws is caught below and mapped like any other
                    // exception.
                    throwServerError(resp.statusCode(), resp.message())
                }
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) CommunityLog.d("CallServer", null, e)
            // These hooks run before the result is chosen; the value returned is still decided by
            // the when below.
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            // Only UnknownHostException is replaced by an ErrorInfo; every other exception is
            // returned wrapped unchanged.
            when (e) {
                is UnknownHostException -> Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )

                else -> Result.Failure(e)
            }
        }
    }

    override suspend fun getRecordForCheckIn(weekNum: Int): Result<RecordSetDTO> {
        return try {
            val s = service.get()
            val resp = s.getRecordForCheckIn(weekNum)
            when {
                resp.statusCode() == 200 -> {
                    Result.Success(resp.body()!!)
                }

                else -> {
                    throwServerError(resp.statusCode(), resp.message())
                }
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) CommunityLog.d("CallServer", null, e)
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            when (e) {
                is UnknownHostException -> Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )

                else -> Result.Failure(e)
            }
        }
    }

    override suspend fun reminderForCheckIn(): Result<Boolean> {
        return try {
            val s = service.get()
            val resp = s.reminderForCheckIn()
            when {
                resp.statusCode() == 200 -> {
                    // The result type here is Result<Boolean>, and a 200 with a null body fails
                    // the same way as in checkIn.
                    Result.Success(resp.body()!!)
                }

                else -> {
                    throwServerError(resp.statusCode(), resp.message())
                }
            }
        } catch (e: Exception) {
            if (e !is ExpectedException) CommunityLog.d("CallServer", null, e)
            if (e is ApiError) handleError(e)
            if (e is BusinessException) handleUserDeactivatedError(e)
            when (e) {
                is UnknownHostException -> Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(
                            R.string.error_network_connection_failed
                        )
                    )
                )

                else -> Result.Failure(e)
            }
        }
    }
}
