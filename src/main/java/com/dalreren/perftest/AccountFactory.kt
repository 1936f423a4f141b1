package com.dalreren.perftest

/**
 * Provides the account service.
 */
object AccountFactory {
    fun create(): AccountService = AccountService()
}
