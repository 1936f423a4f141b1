/*
 * Declares the Retrofit calls for app upgrades: a suspending version check returning a wrapped
 * VersionInfo, and a streamed download from any absolute URL given at call time.
 */
package com.oplus.community.appupgrade.repository

import com.dalreren.perftest.HttpResponse
import com.dalreren.perftest.StreamingBody
import com.oplus.community.appupgrade.entity.VersionInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AppUpgadeService {

    @GET("/operate/api/apk/v2/get")
    suspend fun checkForUpdates(): HttpResponse<VersionInfo>

    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Call<StreamingBody>
}
