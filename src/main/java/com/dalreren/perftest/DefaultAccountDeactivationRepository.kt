package com.dalreren.perftest

import com.oplus.community.account.repository.AccountDeactivationService

/**
 * Account deactivation repository over AccountDeactivationService; the credentials are asked for
 * under the app's package name.
 */
class DefaultAccountDeactivationRepository : AccountDeactivationRepository {

    private val provider = NetworkDefaults.createAccountDeactivationViewModel(AccountDeactivationService::class.java)

    override suspend fun fetchVerificationInfo(): Result<AccountSdkCredentials> = Result.safeApiCall {
        val response = provider.accountDeactivationService.getAccountSdkCredentials(AppComponent.instance.context.packageName)
        if (response.code != 200) throwServerError(response.code, response.message)
        response.data!!
    }
}
