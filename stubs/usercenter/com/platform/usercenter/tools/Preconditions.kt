package com.platform.usercenter.tools

/**
 * Stand-in for the vendor user-centre SDK's argument checks (usercenter tools).
 */
object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
