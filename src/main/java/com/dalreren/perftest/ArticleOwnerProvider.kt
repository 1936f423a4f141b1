/*
 * Adapts an owner-producing lambda to Function0, calling the lambda on every invoke.
 */
package com.dalreren.perftest

import androidx.lifecycle.ViewModelStoreOwner

class ArticleOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
