package com.dalreren.perftest

import com.oplus.community.publisher.repository.PublisherService

class PublisherServiceHolder : CircleApi  {
    /**
     * Resolved once, when the holder is constructed.
     */
    val publisherService = getService<PublisherService>()
}

/** The holder's service, as the repository asks for it on each request. */
fun PublisherServiceHolder.getPublisherService(): PublisherService = publisherService
