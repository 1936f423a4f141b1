/*
 * Declares the Retrofit calls for fetching the sticker pack list and for streaming a file from an
 * absolute URL given at call time.
 */
package com.oplus.community.sticker.repository

import com.dalreren.perftest.HttpResponse
import com.oplus.community.sticker.entity.StickerPackInfo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface StickerService {
    @GET("/operate/api/sticker/v1/packs/gets")
    suspend fun getStickerPacks(): HttpResponse<List<StickerPackInfo>>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
