package com.dalreren.perftest

import android.net.Uri

// "host:port/path".getDomain()      ====> host:port
// "host:port/path".getPath()     ====> /path
internal fun String.getDomain(): String? {
    if (!this.isValidUrl()) return null
    return split("/")[0]
}

/**
 * The host of a cache key ("host/path"), as the web cache names it.
 */
internal fun keyDomain(key: String): String? = key.getDomain()

/**
 * The path of a cache key, with its leading slash ("" when it has none).
 */
internal fun keyPath(key: String): String? = key.getPath()

internal fun String.getPath(): String? {
    if (!this.isValidUrl()) return null
    val split = split("/")
    // "a.com" gives "" but "a.com/" gives "/".
    return if (split.size > 1) {
        "/" + split.drop(1).joinToString("/")
    } else {
        ""
    }
}

/**
 * 输入： 输入String类型
 * - https://www.yoursite.com/sign-in?from=login
 * - https://gitcode.com/home
 *
 * 示例域名：
 * - www.yoursite.com/sign-in
 * - gitcode.com/home
 *
 * 匹配方式：
 * - 精确匹配 & 前缀匹配
 */
internal fun matchDomain(url: String, domainSet: Set<String>): String? {
    val uri = Uri.parse(url)
    val domain = buildString {
        append(uri.host ?: return null)

        val path = uri.path
        if (!path.isNullOrEmpty()) {
            append(uri.path)
        }
    }

    var matched: String? = null

    for (rule in domainSet) {
        // Rule "a.com/x" matches "a.com/x/y" but not "a.com/xy". The query is ignored, and the
        // longest matching rule wins.
        if (domain == rule || domain.startsWith("$rule/")) {
            // 选择最长规则（更具体）
            if (matched == null || rule.length > matched.length) {
                matched = rule
            }
        }

    }

    return matched
}

private fun String.isValidUrl(): Boolean {
    // 基础域名正则
    val domainRegex = Regex("^([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(:[0-9]+)?(/[^\\s]*)?$")
    return domainRegex.matches(this)
}
