/*
 * A logging facade over Logging's named loggers that prefixes tags with "Community/" and drops
 * messages below one minimum level, which is WARN unless setLevel changes it. Most overloads
 * funnel into two private log methods. The nullable four-argument one sends calls that carry a
 * throwable to errorWithException and the rest, with nulls turned into empty strings, to the
 * three-argument one, which picks the logger method by level. It also builds and caches a version
 * string from the package info for logVersion.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils
import android.util.Log

object CommunityLog {

    private const val DEFAULT_LOG_NAME = "Community/"

    /**
     * Android's priority constants run VERBOSE < DEBUG < INFO < WARN < ERROR, so the default drops
     * every debug and info message.
     */
    private var minLevel = Log.WARN
    /**
     * Empty means not yet computed, and versionOf retries the lookup for as long as it stays
     * empty.
     */
    private var cachedVersion = ""

    init {
        // Runs once, on first use of the object, so the factory is installed before any getLogger
        // call made here.
        Logging.setLoggerFactory(Logging.LogInstaller())
    }

    @JvmStatic
    fun debug(msg: String) {
        debug("", msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        log(Log.DEBUG, tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        log(Log.DEBUG, tag, msg)
    }

    /** Logs [msg] with no tag of its own. */
    fun log(msg: String) = log(Log.DEBUG, null, msg, null)

    @JvmStatic
    fun error(tag: String, msg: String) {
        log(Log.ERROR, tag, msg)
    }

    @JvmStatic
    fun errorWithException(
        tag: String?,
        msg: String?,
        ex: Throwable?
    ) {
        // Checks no level itself; the four-argument log applies minLevel before calling here. A
        // null tag becomes "Community/null" through string concatenation.
        Logging.getLogger(DEFAULT_LOG_NAME + tag).log(ex, msg)
    }

    private fun versionOf(context: Context?): String {
        if (context == null) return ""
        if (TextUtils.isEmpty(cachedVersion)) {
            val pm = context.getPackageManager()
            val sb = StringBuilder()
            try {
                if (pm != null) {
                    val info = pm.getPackageInfo(context.getPackageName(), 0)
                    if (!TextUtils.isEmpty(info.versionName)) {
                        // With versionName "2.1" this builds "Community_2.1_RELEASE"; with an
                        // empty versionName it builds only "_RELEASE".
                        sb.append("Community").append("_").append(info.versionName)
                    }
                    sb.append("_").append("RELEASE")
                }
            } catch (e: Exception) {
                // On failure the text built so far is still cached. An exception from
                // getPackageInfo leaves it empty, so the next call tries again.
                e.printStackTrace()
            }
            cachedVersion =sb.toString()
        }
        return cachedVersion
    }

    @JvmStatic
    fun info(msg: String) {
        info("", msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        log(Log.INFO, tag, msg)
    }

    private fun log(
        level: Int,
        tag: String,
        msg: String
    ) {
        // For example, with minLevel at WARN (5), an INFO call (4) returns here.
        if (level < minLevel) return
        val l = Logging.getLogger(DEFAULT_LOG_NAME + tag)
        // Levels without a branch, such as ASSERT, pass the check but write nothing.
        when (level) {
            Log.VERBOSE -> l.verbose(msg)

            Log.DEBUG -> l.debug(msg)

            Log.INFO -> l.info(msg)

            Log.WARN -> l.warn(msg)

            Log.ERROR -> l.error(msg)
        }
    }

    /**
     * The short and nullable forms callers use. A throwable goes to [errorWithException] with the
     * message; otherwise the message is logged at the form's level.
     */
    @JvmStatic
    fun d(tag: String?, msg: String?, exception: Throwable? = null) = log(Log.DEBUG, tag, msg, exception)

    @JvmStatic
    fun debug(tag: String?, msg: String?, throwable: Throwable?) = log(Log.DEBUG, tag, msg, throwable)

    /**
     * Despite the name, this logs msg at DEBUG.
     */
    @JvmStatic
    fun logLevel(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg, null)

    @JvmStatic
    fun log(tag: String?, msg: String?, throwable: Throwable? = null) = log(Log.DEBUG, tag, msg, throwable)

    @JvmStatic
    fun v(tag: String?, msg: String?) = log(Log.VERBOSE, tag, msg, null)

    @JvmStatic
    fun i(tag: String?, msg: String?, throwable: Throwable? = null) = log(Log.INFO, tag, msg, throwable)

    /**
     * Despite the name, this logs msg at INFO.
     */
    @JvmStatic
    fun cachedVersionInfo(tag: String?, msg: String?) = log(Log.INFO, tag, msg, null)

    @JvmStatic
    fun w(tag: String?, msg: String?, throwable: Throwable? = null) = log(Log.WARN, tag, msg, throwable)

    @JvmStatic
    fun e(tag: String?, msg: String?, throwable: Throwable? = null) = log(Log.ERROR, tag, msg, throwable)

    @JvmStatic
    fun error(tag: String?, msg: String?, throwable: Throwable?) = log(Log.ERROR, tag, msg, throwable)

    private fun log(level: Int, tag: String?, msg: String?, throwable: Throwable?) {
        if (throwable != null) {
            // Below minLevel a throwable call is dropped. Otherwise every one goes through
            // errorWithException, so the level only gates it and doesn't pick the logger method.
            if (level >= minLevel) errorWithException(tag, msg, throwable)
        } else {
            // Nulls become empty strings, so a null tag logs under "Community/".
            log(level, tag ?: "", msg ?: "")
        }
    }

    fun setLevel(newLevel: Int) {
        // Any Int is accepted and compared directly with the priority constants.
        minLevel = newLevel
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        log(Log.WARN, tag, msg)
    }

    @JvmStatic
    fun Context.logVersion() {
        val logger = Logging.getLogger("Community")
        // Written through logger.error under "Community" without the minLevel check, so it shows
        // even at the default WARN.
        logger.error(versionOf(this))
    }
}

/**
 * [CommunityLog]'s debug and level forms as top-level functions (the push code calls them so).
 */
fun logD(tag: String?, msg: String?, throwable: Throwable? = null) = CommunityLog.d(tag, msg, throwable)

/**
 * Logs at DEBUG, with no throwable.
 */
fun logLevel(tag: String?, msg: String?) = CommunityLog.logLevel(tag, msg)

/**
 * The names repositories give [CommunityLog].
 */
typealias LogUtils = CommunityLog
typealias AppLog = CommunityLog
typealias LogUtil = CommunityLog
