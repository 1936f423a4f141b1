package com.dalreren.perftest

/**
 * A Retrofit call as [com.oplus.community.common.net.error.adapter.ErrorHandlerCallAdapterFactory]
 * hands it out, reporting its outcome through a [ForumCallback].
 */
interface ForumCall<T> : Cloneable
