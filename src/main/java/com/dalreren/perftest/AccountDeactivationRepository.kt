package com.dalreren.perftest

/**
 * Account deactivation (the About screen and the deactivation web page).
 */
interface AccountDeactivationRepository {

    /**
     * Asks the community server for the credentials of a new deactivation of the signed-in
     * account.
     */
    suspend fun fetchVerificationInfo(): Result<AccountSdkCredentials>
}
