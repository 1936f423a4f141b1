package com.calnotec

import android.content.Context

/**
 * Stand-in for the vendor account service's provider check: the local account service stands in
 * for the account provider app, so it is always there.
 */
class ProviderChecker private constructor() {
    fun isProviderExist(context: Context): Boolean = true

    companion object {
        val instance = ProviderChecker()
    }
}
