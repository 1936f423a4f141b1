package com.dalreren.perftest

import com.oplus.community.appupgrade.entity.VersionInfo
import retrofit2.Response

/**
 * The server side of app upgrades: the latest version and the download of its APK.
 */
interface AppUpgradeRepository {

    suspend fun checkForUpdates(): Result<VersionInfo>

    /**
     * Downloads [url] as a stream; blocks until the response headers arrive.
     */
    fun downloadFile2(url: String): Response<StreamingBody>

    fun downloadApk(url: String): Response<StreamingBody> = downloadFile2(url)
}
