/*
 * Retrofit interface that fetches a file from an absolute URL, streaming the body unbuffered.
 */
package com.oplus.community.screens.repository

import com.dalreren.perftest.FileResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface SplashService {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<FileResponse>
}
