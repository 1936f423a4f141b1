/*
 * Abstract contract that turns a typed input into a launch Intent and parses a result code and
 * Intent into a typed output; a non-null synchronous result can stand in for a launch.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(val value: T)
}
