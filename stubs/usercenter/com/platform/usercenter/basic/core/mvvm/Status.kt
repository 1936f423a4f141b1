package com.platform.usercenter.basic.core.mvvm

/**
 * Stand-in for the vendor user-centre SDK's request state (usercenter basic mvvm).
 */
enum class Status {
    LOADING, SUCCESS, ERROR
}
