package com.dalreren.perftest

import android.text.Spanned

/**
 * 从[text]中查找类型为[kind]的最后一个span
 *
 * @param kind 要查找的span类型
 * @return 返回找到的最后一个span, 没有则返回null
 */
fun <T> findLastSpan(text: Spanned, kind: Class<T>): T? {
    // Searches the whole text; "last" is the last element of the array getSpans returns.
    val spans = text.getSpans(0, text.length, kind)
    if (spans.isEmpty()) {
        return null
    }

    // 直接返回最后一个对象
    return spans[spans.size - 1]
}
