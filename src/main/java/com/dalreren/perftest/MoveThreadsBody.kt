package com.dalreren.perftest

/** The name the article API gives a request to move threads. */
typealias MoveThreadsBody = MoveThreadsRequest
