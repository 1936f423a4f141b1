package com.platform.usercenter.basic.core.mvvm

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Stand-in for the vendor user-centre SDK's executors (usercenter basic mvvm): one thread for disk
 * work.
 */
class AppExecutors private constructor() {
    private val diskIO = Executors.newSingleThreadExecutor()

    fun diskIO(): Executor = diskIO

    companion object {
        private val INSTANCE = AppExecutors()

        @JvmStatic
        fun getInstance(): AppExecutors = INSTANCE
    }
}
