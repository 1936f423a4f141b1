package com.dalreren.perftest

import androidx.lifecycle.Observer
import com.oplus.community.bus.LiveDataBus

/**
 * Shows the login panel and, when asked, tells the caller how the login ended: [launch]'s
 * onLoginSuccess on "event_user_login_success", onLoginFail on "event_user_login_fail".
 */
object LoginLauncher {

    fun launch(onLoginSuccess: (() -> Unit)? = null, onLoginFail: (() -> Unit)? = null) {
        if (onLoginSuccess != null || onLoginFail != null) {
            val success = LiveDataBus.getLiveData<Any?>("event_user_login_success")
            val fail = LiveDataBus.getLiveData<Any?>("event_user_login_fail")
            // observeForever hands over a value already held at once: those old events are skipped.
            var skipSuccess = success.isInitialized
            var skipFail = fail.isInitialized
            lateinit var onSuccess: Observer<Any?>
            lateinit var onFail: Observer<Any?>
            // The first new event answers and both observers go, so one login gives one answer.
            onSuccess = Observer {
                if (skipSuccess) {
                    skipSuccess = false
                    return@Observer
                }
                success.removeObserver(onSuccess)
                fail.removeObserver(onFail)
                onLoginSuccess?.invoke()
            }
            onFail = Observer {
                if (skipFail) {
                    skipFail = false
                    return@Observer
                }
                success.removeObserver(onSuccess)
                fail.removeObserver(onFail)
                onLoginFail?.invoke()
            }
            success.observeForever(onSuccess)
            fail.observeForever(onFail)
        }
        LoginHelper.startLogin()
    }
}

/**
 * The activities the JS bridge can follow login events on (they have a lifecycle).
 */
typealias LoginAwareActivity = androidx.activity.ComponentActivity
