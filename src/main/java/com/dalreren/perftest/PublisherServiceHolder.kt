package com.dalreren.perftest

import com.oplus.community.publisher.repository.PublisherService

class PublisherServiceHolder : CircleApi  {
    /**
     * Resolved once, when the holder is constructed.
     */
    val publisherService = getService<PublisherService>()
}
