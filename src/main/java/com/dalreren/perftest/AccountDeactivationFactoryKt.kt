/*
 * Extension on NetworkDefaults that ignores the given service class and returns a new
 * AccountDeactivationProvider.
 */
package com.dalreren.perftest

import com.oplus.community.account.repository.AccountDeactivationService

fun NetworkDefaults.createAccountDeactivationViewModel(cls: Class<out AccountDeactivationService>): AccountDeactivationProvider {
    return AccountDeactivationProvider()
}
