package com.dalreren.perftest

import android.content.Context

/**
 * Whether the account may be used: only once the user has agreed to the user agreement.
 */
object AccountEnvironment {
    fun isAccountAvailable(context: Context): Boolean = SettingsStore.getValue("key_agreed_user_agreement_v2", false)
}
