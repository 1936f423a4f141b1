package com.dalreren.perftest

/** What the publisher asks of the local drafts (user, kind of thread, hint): [QueryDraftParams]. */
typealias ThreadLoadRequest = QueryDraftParams
