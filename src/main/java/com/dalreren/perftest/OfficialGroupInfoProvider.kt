package com.dalreren.perftest

import com.oplus.community.profile.repository.OfficialGroupInfoService

/**
 * Provides access to services related to official group information.
 *
 * It implements the [CircleApi] interface and holds an instance of [OfficialGroupInfoService].
 *
 * @see CircleApi
 *
 * @property officialGroupInfoService The service for official group information related APIs.
 * It is created through [getService] when the provider is constructed.
 */
class OfficialGroupInfoProvider : CircleApi {
    /**
     * Each provider does its own registry lookup once, when it is constructed. The same instance
     * is then reused for its lifetime.
     */
    val officialGroupInfoService = ServiceRegistry.instance.registry.getService(OfficialGroupInfoService::class.java)
}
