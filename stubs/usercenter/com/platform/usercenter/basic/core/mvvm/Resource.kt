package com.platform.usercenter.basic.core.mvvm

/**
 * Stand-in for the vendor user-centre SDK's request result (usercenter basic mvvm): its state, the
 * data, and on error the code and message.
 */
class Resource<T>(val status: Status, val data: T?, val code: Int, val message: String?) {
    companion object {
        @JvmStatic
        fun <T> loading(data: T? = null) = Resource(Status.LOADING, data, 0, null)

        @JvmStatic
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, 0, null)

        @JvmStatic
        fun <T> error(code: Int, message: String?, data: T? = null) = Resource(Status.ERROR, data, code, message)

        @JvmStatic
        fun isLoading(status: Status): Boolean = status == Status.LOADING

        @JvmStatic
        fun isSuccessed(status: Status): Boolean = status == Status.SUCCESS
    }
}
