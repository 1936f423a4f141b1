package com.dalreren.perftest

import com.oplus.community.account.repository.AccountDeactivationService

/**
 * Provides access to services related to account deactivation.
 *
 * It implements the [CircleApi] interface and holds an instance of [AccountDeactivationService].
 *
 * @see CircleApi
 *
 * @property accountDeactivationService The service for account deactivation related APIs.
 * It is created through [getService] when the provider is constructed.
 */
class AccountDeactivationProvider : CircleApi {
    /**
     * The service is fetched from the registry once per provider, at construction, and held for
     * the provider's lifetime.
     */
    val accountDeactivationService = ServiceRegistry.instance.registry.getService(AccountDeactivationService::class.java)
}
