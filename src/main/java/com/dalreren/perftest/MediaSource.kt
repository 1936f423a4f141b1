/*
 * Declares suspending calls to fetch a wallpaper sample config and stream a file download.
 */
package com.dalreren.perftest

import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import retrofit2.Response

interface MediaSource {
    suspend fun getWallpaperSampleConfig(): Result<WallpaperEvent>
    suspend fun downloadFile3(fileUrl: String): Response<StreamingBody>
}
