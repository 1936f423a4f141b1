/*
 * Delegates both calls to the Retrofit service: fetchPage returns its raw response, while
 * fetchCacheInfos wraps the call in a Result.
 */
package com.dalreren.perftest

import com.oplus.community.webview.net.entity.CacheInfo
import com.oplus.community.webview.net.repository.WebViewCacheService
import retrofit2.Response

/**
 * The [CacheInfoApi] of the web page cache, through [WebViewCacheService].
 */
class WebViewCacheServiceImpl : ServiceCaller<WebViewCacheService>(WebViewCacheService::class.java), CacheInfoApi {

    override suspend fun fetchPage(url: String): Response<PageBody> = service.fetchPage(url)

    override suspend fun fetchCacheInfos(specUrl: String): Result<List<CacheInfo>> = Result.safeApiCall {
        val response = service.getCacheInfos(specUrl)
        // Any code but 200 becomes a server error; missing data becomes an empty list.
        if (response.code != 200) throwServerError(response.code, response.message)
        response.data.orEmpty()
    }
}
