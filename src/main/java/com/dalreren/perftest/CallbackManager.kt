package com.dalreren.perftest

/** The editor rows' name for the publisher's [PublisherFormController]. */
typealias CallbackManager = PublisherFormController
