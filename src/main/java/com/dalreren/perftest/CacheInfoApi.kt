/*
 * Suspend API that fetches a page as a Retrofit Response and a cache info list.
 */
package com.dalreren.perftest

import com.oplus.community.webview.net.entity.CacheInfo
import retrofit2.Response

interface CacheInfoApi {

    suspend fun fetchPage(url: String): Response<PageBody>


    suspend fun fetchCacheInfos(specUrl: String): Result<List<CacheInfo>>;
}
