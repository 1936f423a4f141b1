package com.oplus.community.wallpaper.repository

import com.dalreren.perftest.HttpResponse
import com.oplus.community.wallpaper.ui.entity.WallpaperEvent
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The wallpaper designer: its sample wallpapers and watermarks, and their files.
 */
interface WallpaperService {

    @GET("/operate/api/wallpaper/v1/config")
    suspend fun getWallpaperSampleConfig(@Query("action") action: String): HttpResponse<WallpaperEvent>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
