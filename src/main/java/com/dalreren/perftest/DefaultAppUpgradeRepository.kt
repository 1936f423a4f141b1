/*
 * Checks for app updates and downloads files through one service built by ServiceFactory, turning
 * each update check into a Result: a 200 response yields its body, and exceptions become failures
 * after logging and error handling.
 */
package com.dalreren.perftest

import com.oplus.community.appupgrade.entity.VersionInfo
import com.oplus.community.appupgrade.repository.AppUpgadeService
import com.oplus.community.resources.R
import retrofit2.Response
import java.net.UnknownHostException

/**
 * App upgrade repository implementation.
 */
class DefaultAppUpgradeRepository : AppUpgradeRepository {

    private val appUpgradeService = ServiceFactory.build(AppUpgadeService::class.java)

    override fun downloadFile2(url: String): Response<StreamingBody> {
        // Runs the download call synchronously with execute(), so the calling thread blocks until
        // the response arrives.
        return appUpgradeService.service.downloadFile(url).execute()
    }

    override suspend fun checkForUpdates(): Result<VersionInfo> {
        return try {
            val versionInfo = appUpgradeService.fetchVersion()
            if (versionInfo.code == 200) {
                Result.Success(versionInfo.body)
            } else {
                throwServerError(versionInfo.code, versionInfo.message)
            }
        } catch (e: Exception) {
            // Every exception except WarningException is logged before it is mapped to a Result.
            when (e) {
                !is WarningException -> {
                    Logger.d("CallServer", null, e)
                }
            }
            if (e is ApiError) {
                e.handleError()
            }

            if (e is BusinessException) {
                e.handleUserDeactivatedError()
            }
            // An unknown host becomes a failure carrying a localized network-connection message
            // instead of the raw exception.
            if (e is UnknownHostException) {
                Result.Failure(
                    ErrorInfo(
                        AppComponent.instance.context.getString(R.string.error_network_connection_failed),
                    ),
                )
            } else {
                Result.Failure(e)
            }
        }
    }
}

private suspend fun ServiceCaller<AppUpgadeService>.fetchVersion() = service.checkForUpdates()
