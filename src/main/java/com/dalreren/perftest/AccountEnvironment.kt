package com.dalreren.perftest

import android.content.Context

/**
 * Whether the account may be used: where the user agreement is required, only once the user has
 * agreed to it.
 */
object AccountEnvironment {
    fun isAccountAvailable(context: Context): Boolean =
        !Constants.HELPER.isAgreementRequired || SettingsStore.getValue("key_agreed_user_agreement_v2", false)
}
