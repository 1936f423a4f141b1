package com.dalreren.perftest

/**
 * The signed-in account as the points store and the explore page ask for it.
 */
object AccountHelper {

    /**
     * The account id (ssoid) of the signed-in user, or an empty text when no one is signed in.
     */
    fun getAccountId(): String = AppComponent.instance.service.currentUser?.ssoId?.toString().orEmpty()

    fun isLoggedIn(): Boolean = AppComponent.instance.isLoggedIn()
}
