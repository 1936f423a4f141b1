/*
 * A coroutine exception handler that does something only below Android P. There it forwards the
 * exception to the handler returned by Thread's static getUncaughtExceptionPreHandler, found by
 * reflection. On P and above it does nothing.
 */
package com.dalreren.perftest

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PreHandlerExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    // `this` marks a value that has not been looked up yet
    @Volatile
    private var _preHandler: Any? = this
    private fun findPreHandler(): Method? {
        val value = _preHandler
        // The lookup runs once. A missing method, or one that is not public and static, is cached
        // as null, so later calls return null without reflecting again.
        if (value !== this) return value as Method?
        val handler: Method? = runCatching {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").apply {
                check(Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers))
            }
        }.getOrNull()
        _preHandler = handler
        return handler
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val preHandler =
                findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler
            preHandler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
