/*
 * LRU cache that holds up to 200 URLs, each keyed by the URL without its query string.
 */
package com.dalreren.perftest

import androidx.collection.LruCache as BoundedLruCache

private const val MAX_ENTRIES = 200

object UrlKeyCache : BoundedLruCache<String, String>(MAX_ENTRIES) {

    /**
     * 用 URL 作 value 存入，剥掉 query string 后作为缓存 key
     */
    fun putStrippingQuery(url: String) {
        // "img/a.png?w=1" is stored under "img/a.png", and a later URL with the same key replaces
        // it.
        val key = url.indexOf("?")
            .takeIf { it != -1 }
            ?.let { url.substring(0, it) }
            ?: url
        put(key, url)
    }

    override fun sizeOf(key: String, value: String): Int = 1
}
