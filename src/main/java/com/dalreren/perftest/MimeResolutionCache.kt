package com.dalreren.perftest

import java.util.LinkedHashMap

/**
 * 进程级 MIME 类型 → 分辨率的缓存。
 *
 * **并发安全**：内部 [java.util.Map] 为普通 [java.util.LinkedHashMap]，所有读写统一经 [lock]。
 */
internal object MimeResolutionCache {

    /**
     * Values are nullable, so a stored null differs from a miss. getResolution returns null for
     * both, and only containsMimeType tells them apart.
     */
    private val resolutionCache = LinkedHashMap<String, Pair<Int, Int>?>()

    private val lock = Any()

    /**
     * 判断是否已存在该 MIME 的缓存分辨率。
     */
    fun containsMimeType(mimeType: String): Boolean {
        synchronized(lock) {
            return resolutionCache.containsKey(mimeType)
        }
    }

    /**
     * 返回已缓存的 `(宽, 高)`，未命中返回 `null`。
     */
    fun getResolution(mimeType: String): Pair<Int, Int>? {
        synchronized(lock) {
            return resolutionCache[mimeType]
        }
    }

    /**
     * 写入或覆盖该 MIME 的缓存分辨率。
     */
    fun putResolution(mimeType: String, resolution: Pair<Int, Int>?) {
        synchronized(lock) {
            resolutionCache[mimeType] = resolution
        }
    }

}
