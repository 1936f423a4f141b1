package com.dalreren.perftest

import android.util.Log

/**
 * Named loggers for CommunityLog: getLogger(name) gives a logger writing under that name through
 * the installed factory; LogInstaller is the factory writing to android.util.Log.
 */
object Logging {

    private var factory: (String) -> NamedLogger = LogInstaller()

    fun setLoggerFactory(factory: (String) -> NamedLogger) {
        this.factory = factory
    }

    fun getLogger(name: String): NamedLogger = factory(name)

    class LogInstaller : (String) -> NamedLogger {
        override fun invoke(name: String): NamedLogger = NamedLogger(name)
    }

    class NamedLogger(private val name: String) {
        fun verbose(msg: String) {
            Log.v(name, msg)
        }

        fun debug(msg: String) {
            Log.d(name, msg)
        }

        fun info(msg: String) {
            Log.i(name, msg)
        }

        fun warn(msg: String) {
            Log.w(name, msg)
        }

        fun error(msg: String) {
            Log.e(name, msg)
        }

        fun log(throwable: Throwable?, msg: String?) {
            Log.e(name, msg, throwable)
        }
    }
}
