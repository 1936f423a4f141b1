package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

/**
 * Query Cache
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class QueryCache<T> {

    //缓存列表
    private val cache = ConcurrentHashMap<List<QueryKey>, DeferredResult<FlowResult<T>>>()

}
