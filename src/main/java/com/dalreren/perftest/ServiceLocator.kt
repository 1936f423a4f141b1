package com.dalreren.perftest

import com.oplus.community.publisher.repository.PublisherService

/** The community server as a place services are looked up in. */
object Network

/**
 * Gives a repository the holder of the server service it talks to.
 */
object ServiceLocator {

    /** The holder of [PublisherService] on [scope]. */
    fun get(scope: Network, serviceClass: Class<PublisherService>): PublisherServiceHolder =
        PublisherServiceHolder()
}
