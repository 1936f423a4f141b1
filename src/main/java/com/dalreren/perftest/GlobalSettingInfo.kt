/*
 * Reads app-wide settings stored as a JSON string, keeps the parsed object in a file-level cache,
 * and offers accessors that accept a possibly null GlobalSetting. getGlobalSetting supplies the
 * object, and its null result can go straight into the getters, which return fixed fallbacks when
 * the receiver or field is missing or not positive. Two string fields hold nested JSON that is
 * parsed on demand.
 */
package com.dalreren.perftest

import com.oplus.community.common.entity.ExploreSortSwitchDTO
import com.oplus.community.common.entity.LanguageInfoDTO

/**
 * Holds the first successfully parsed setting; nothing here clears it, so once it is set, later
 * changes to the stored JSON are not picked up.
 */
private var cachedSetting: GlobalSetting? = null
fun GlobalSetting?.isFirstSwitchOn(): Boolean {
    return this?.switches?.firstSwitch ?: false
}
fun GlobalSetting?.isSecondSwitchOn(): Boolean {
    return this?.switches?.secondSwitch ?: false
}
fun GlobalSetting?.getApiUrl(): String {
    val url = this?.apiUrl
    return if (!url.isNullOrEmpty()) url else ""
}
fun GlobalSetting?.getPageSize(): Int {
    val size = this?.pageSize
    // Missing, zero or negative values fall back to the default: pageSize 0 or -3 gives 20, while
    // 50 stays 50. The other Int getters of this form follow the same rule with their own
    // defaults.
    return if (size != null && size > 0) size else 20
}
fun GlobalSetting?.getPrefetchCount(): Int {
    val count = this?.prefetchCount
    return if (count != null && count > 0) count else 0
}
fun GlobalSetting?.getMaxCacheSize(): Int {
    val size = this?.maxCacheSize
    return if (size != null && size > 0) size else 300
}
fun GlobalSetting?.getRetryLimit(): Int {
    val times = this?.retryLimit
    return if (times != null && times > 0) times else 10
}
val GlobalSetting.defaultPostLimit: Int
    get() {
        // Only exactly 0 is replaced, so postLimit 0 gives 30 but a negative value is returned
        // unchanged; the receiver must be non-null here.
        return if (this.postLimit == 0) 30 else this.postLimit
    }
val GlobalSetting.defaultReplyLimit: Int
    get() {
        return if (this.replyLimit == 0) 10 else this.replyLimit
    }
val GlobalSetting.parsedExploreSortSwitch: ExploreSortSwitchDTO?
    get() {
        // The field is parsed again on every access with no caching; a parse failure is logged and
        // reported as null rather than thrown.
        if (exploreSortSwitch.isNullOrEmpty()) return null
        return try {
            JsonParser.parse(
                exploreSortSwitch,
                ExploreSortSwitchDTO::class.java
            )
        } catch (e: Exception) {
            CommunityLog.d("GlobalSettingInfo", "error", e)
            null
        }
    }
fun getGlobalSetting(): GlobalSetting? {
    // A cache hit returns without touching the store. On a miss, an empty stored string, a null
    // parse result or a parse exception leaves the cache empty, so the next call reads and parses
    // again.
    if (cachedSetting != null) {
        return cachedSetting
    }
    return try {
        val settingData = SettingsStore.getValue("global_setting_info", "")
        if (settingData.isNotEmpty()) {
            cachedSetting = JsonParser.parse<GlobalSetting>(
                settingData,
                GlobalSetting::class.java
            )
            cachedSetting
        } else {
            null
        }
    } catch (e: Exception) {
        CommunityLog.d("GlobalSettingInfo", "error", e)
        null
    }
}
fun GlobalSetting?.getMaxRetryCount(): Int {
    val count = this?.maxRetryCount
    return if (count != null && count > 0) count else 0
}
val GlobalSetting.parsedLanguageInfoList: List<LanguageInfoDTO>?
    get() {
        if (languageList.isNullOrEmpty()) return null
        return try {
            JsonParser.parseList(
                languageList,
                LanguageInfoDTO::class.java
            )
        } catch (e: Exception) {
            CommunityLog.d(
                "GlobalSettingInfo", "getLanguageList error", e
            )
            null
        }
    }
fun GlobalSetting?.getMaxHistorySize(): Int {
    val size = this?.maxHistorySize
    return if (size != null && size > 0) size else 300
}
fun GlobalSetting?.getMinItemCount(): Int {
    val count = this?.minItemCount
    return if (count != null && count > 0) count else 10
}
fun GlobalSetting?.getRefreshInterval(): Int {
    val interval = this?.refreshInterval
    return if (interval != null && interval > 0) interval else 0
}
fun GlobalSetting?.getMaxDepth(): Int {
    val depth = this?.maxDepth
    return if (depth != null && depth > 0) depth else 0
}
// 以下是非空的 Getter 扩展函数，返回默认值
fun GlobalSetting?.getMaxPageCount(): Int {
    val count = this?.maxPageCount
    return if (count != null && count > 0) count else 20
}
fun GlobalSetting?.getMaxTextLength(): Int {
    val length = this?.maxTextLength
    return if (length != null && length > 0) length else 150
}
val GlobalSetting?.webViewUrl: String?
    get() = this?.webViewUrl?.takeIf { it.isNotEmpty() }
val GlobalSetting?.cacheExpireMillis: Long
    get() = this?.cacheExpireMillis?.takeIf { it > 0 } ?: 300000L
val GlobalSetting?.requestTimeoutMillis: Long
    get() = this?.requestTimeoutMillis?.takeIf { it > 0 } ?: 3000L
val GlobalSetting?.shareUrl: String?
    get() = this?.shareUrl?.takeIf { it.isNotEmpty() }
val GlobalSetting?.isVideoEnabled: Boolean
    get() = this?.videoSwitch == "1"
val GlobalSetting?.isImageEnabled: Boolean
    get() = this?.imageSwitch == "1"

val GlobalSetting?.isGlobalNoticeEnabled: Boolean
    get() = this?.globalNoticeSwitch == "1"
