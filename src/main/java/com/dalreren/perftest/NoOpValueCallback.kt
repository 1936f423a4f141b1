/*
 * Shared ValueCallback that ignores every value it receives, including null.
 */
package com.dalreren.perftest

import android.webkit.ValueCallback

/**
 * 不执行任何操作的 ValueCallback 实现.
 */
internal object NoOpValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
