/*
 * Exposes an owner-producing lambda as a Function0; each invoke calls the lambda again.
 */
package com.dalreren.perftest

import androidx.lifecycle.ViewModelStoreOwner

class ArticleStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
