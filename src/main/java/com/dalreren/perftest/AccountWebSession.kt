package com.dalreren.perftest

/**
 * The community session the account web pages work in (the tree also calls it
 * SessionManager.getCurrentSession): the saved login token, null when nobody is signed in.
 */
object AccountWebSession {
    fun current(): String? = AppConfig.getLoginToken()?.takeIf { it.isNotEmpty() }
}
