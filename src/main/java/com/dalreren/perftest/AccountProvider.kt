package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * A way to sign in to the vendor account: the account SDK ([HeyTapAccountManager]) or the web
 * account ([WebAccountHelper]). Results go to the [TokenListener] given to [setCallback].
 */
interface AccountProvider {
    /**
     * Whether this way of signing in can be used.
     */
    val isSupported: Boolean
        get() = true

    fun openAccountSettings(context: Context)

    /**
     * Asks for a fresh token of the signed-in account; [onDone] runs when there is none.
     */
    fun requestLogin(isAppCall: Boolean, onDone: (() -> Unit)?)

    fun loginWithActivity(activity: FragmentActivity?)

    fun setCallback(listener: TokenListener?)
}
