/*
 * Sends every log call through one mutable LogLevel. The level is Release by default and becomes
 * Debug after init on a debuggable app, or after setLevel with DEBUG or lower. Every alias ends in
 * logDebug or logError, which wrap the message in a lambda and hand it to the level's lazy
 * methods. The LogSink defaults do nothing, so Release writes only errors and LogNone writes
 * nothing. Warnings go out at error priority and info at debug priority.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

object Logger {

    /**
     * Changed only by init or setLevel; init can raise it to Debug but never lowers it.
     */
    private var logLevel: LogLevel = LogLevel.Release

    // msgBlock 则内置了一些日志信息的构造，这样做的好处是避免不必要的字符串拼接
    @JvmStatic
    fun logDebugLazy(tag: String?, throwable: Throwable? = null, msgBlock: () -> String? = { "" }) {
        logLevel.logDebugLazy(tag, throwable, msgBlock)
    }

    @JvmStatic
    fun logDebug(tag: String?, msg: String?, throwable: Throwable? = null) {
        logLevel.logDebug(tag, msg, throwable)
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?, throwable: Throwable? = null) {
        logLevel.logError(tag, msg, throwable)
    }

    /** The repositories' name for [logError]. */
    fun logException(tag: String?, msg: String?, throwable: Throwable?) = logError(tag, msg, throwable)

    /**
     * A debuggable build logs debug messages too.
     */
    fun init(context: Context) {
        // A non-debuggable app keeps whatever level is already set; it is not reset to Release.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            logLevel = LogLevel.Debug
        }
    }

    /**
     * Takes an android.util.Log level: VERBOSE and DEBUG log everything, higher levels errors only.
     */
    fun setLevel(level: Int) {
        // Log.VERBOSE is 2 and Log.DEBUG is 3, so setLevel(Log.INFO), which is 4, selects Release.
        logLevel = if (level <= Log.DEBUG) LogLevel.Debug else LogLevel.Release
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, throwable: Throwable? = null) = logDebug(tag, msg, throwable)

    @JvmStatic
    fun debug(tag: String?, msg: String?, throwable: Throwable? = null) = logDebug(tag, msg, throwable)

    @JvmStatic
    fun info(tag: String?, msg: String?, throwable: Throwable? = null) = logDebug(tag, msg, throwable)

    @JvmStatic
    fun log(tag: String?, msg: String?, throwable: Throwable? = null) = logDebug(tag, msg, throwable)

    @JvmStatic
    fun e(tag: String?, msg: String?, throwable: Throwable? = null) = logError(tag, msg, throwable)
    /** The motion photo view's form: the message is built only when logged. */
    fun e(tag: String?, msgBlock: () -> String?) = logError(tag, msgBlock())

    @JvmStatic
    fun error(tag: String?, msg: String?, throwable: Throwable? = null) = logError(tag, msg, throwable)

    @JvmStatic
    fun logThrowable(tag: String?, msg: String?, throwable: Throwable? = null) = logError(tag, msg, throwable)

    @JvmStatic
    fun w(tag: String?, msg: String?, throwable: Throwable? = null) = logError(tag, msg, throwable)

    @JvmStatic
    fun warn(tag: String?, msg: String?, throwable: Throwable? = null) = logError(tag, msg, throwable)

    private fun Throwable?.describe(): String {
        // Null gives an empty suffix. Otherwise the exception message and its top stack frame
        // follow the text directly, e.g. message "load" with IOException("timeout") gives
        // "loadtimeout " and then that frame. A null exception message prints as "null".
        return this?.let { "${it.message} ${it.stackTrace.getOrNull(0)}" } ?: ""
    }

    enum class LogLevel : LogSink {
        Debug {
            override fun logDebugLazy(tag: String?, throwable: Throwable?, msgBlock: () -> String?) {
                // The block runs only here, so Release and LogNone never build debug strings.
                Log.d(tag, "${msgBlock()}${throwable.describe()}")
            }

            override fun logErrorLazy(tag: String?, throwable: Throwable?, msgBlock: () -> String?) {
                Log.e(tag, "${msgBlock()}${throwable.describe()}")
            }
        },

        Release {
            override fun logErrorLazy(tag: String?, throwable: Throwable?, msgBlock: () -> String?) {
                Log.e(tag, "${msgBlock()}${throwable.describe()}")
            }
        },

        /**
         * Both lazy methods keep LogSink's empty defaults, so nothing is written.
         */
        LogNone;
    }

    interface LogSink {

        fun logErrorLazy(tag: String?, throwable: Throwable?, msgBlock: () -> String?) {
        }

        fun logDebugLazy(tag: String?, throwable: Throwable?, msgBlock: () -> String?) {
        }

        fun logDebug(tag: String?, msg: String?, throwable: Throwable?) {
            // Wraps a message that is already built, so eager and lazy calls share one dispatch
            // path.
            logDebugLazy(tag, throwable) { msg }
        }

        fun logError(tag: String?, msg: String?, throwable: Throwable?) {
            logErrorLazy(tag, throwable) { msg }
        }
    }
}

/**
 * The name the topic repository gives [Logger].
 */
typealias CommunityLogger = Logger

/**
 * The name some repositories give [Logger].
 */
typealias AppLogger = Logger
