/*
 * Implements MediaSource over a WallpaperService. The config call is wrapped by CallServer.call
 * into a Result, while downloads return the raw Retrofit response.
 */
package com.dalreren.perftest

import com.oplus.community.wallpaper.repository.WallpaperService
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import retrofit2.Response

class WallpaperRepositoryImpl : MediaSource {
    private val serviceProvider = ServiceFactory.create(
        NetworkDefaults, WallpaperService::class.java
    )

    override suspend fun getWallpaperSampleConfig(): Result<WallpaperEvent> {
        return CallServer.call(true) { serviceProvider.get().getWallpaperSampleConfig(action = "watermark") }
    }

    override suspend fun downloadFile3(fileUrl: String): Response<StreamingBody> {
        // execute() is synchronous and blocks the calling thread.
        return serviceProvider.get().downloadFile(fileUrl).execute()
    }
}
