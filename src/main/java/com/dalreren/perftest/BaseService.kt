package com.dalreren.perftest

import android.os.Bundle

/**
 * A service the application hands out by name through [BaseApplication.getService].
 */
interface BaseService {
    fun isLoggedIn(): Boolean

    /**
     * Handles a request carried in [bundle], such as a session that expired with its "message".
     */
    fun process(bundle: Bundle)
}
