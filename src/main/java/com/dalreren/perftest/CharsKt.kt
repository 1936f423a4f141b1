package com.dalreren.perftest

/**
 * 返回另一个字符是否与此字符相等，可选择忽略大小写。
 *
 * @param other 要比较的另一个字符。
 * @param ignoreCase 为 `true` 时比较忽略字符大小写。
 */
public fun Char.equalsIgnoreCaseChar(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val uc1 = this.uppercaseChar()
    val uc2 = other.uppercaseChar()

    // Also comparing the lowercase forms catches characters whose uppercase forms differ but whose
    // lowercase forms match.
    return uc1 == uc2 || uc1.lowercaseChar() == uc2.lowercaseChar()
}

/**
 * 如果此字符是 Unicode 代理字符，则返回 `true`。该值定义在范围 `\uD800..\uDFFF` 中。
 *
 * Unicode 代理定义在范围 `\uD800..\uDBFF` 中的高代理和范围 `\uDC00..\uDFFF` 中的低代理。
 */
public fun Char.isSurrogate(): Boolean = this in Char.MIN_HIGH_SURROGATE..Char.MAX_LOW_SURROGATE
