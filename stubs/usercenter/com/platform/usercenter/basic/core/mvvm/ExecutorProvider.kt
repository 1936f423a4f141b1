package com.platform.usercenter.basic.core.mvvm

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Stand-in for the vendor user-centre SDK's background executor (usercenter basic mvvm).
 */
class ExecutorProvider private constructor() {
    private val executor = Executors.newCachedThreadPool()

    fun getExecutor(): Executor = executor

    companion object {
        private val INSTANCE = ExecutorProvider()

        @JvmStatic
        fun getInstance(): ExecutorProvider = INSTANCE
    }
}
