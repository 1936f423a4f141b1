package com.dalreren.perftest

/** The editor's focus and soft-input callback as the publisher's view model holds it. */
typealias SoftInputFocusHandler = ArticleEditCallback
