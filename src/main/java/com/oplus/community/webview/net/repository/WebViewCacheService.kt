package com.oplus.community.webview.net.repository

import com.dalreren.perftest.HttpResponse
import com.oplus.community.webview.net.entity.CacheInfo
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The web pages the app keeps cached: their list and the pages themselves.
 */
interface WebViewCacheService {

    @GET
    suspend fun fetchPage(@Url url: String): Response<ResponseBody>

    /**
     * The cache list published at [specUrl].
     */
    @GET
    suspend fun getCacheInfos(@Url specUrl: String): HttpResponse<List<CacheInfo>>
}
