/*
 * Wraps an owner-producing lambda as a Function0 and calls it anew on each invoke.
 */
package com.dalreren.perftest

import androidx.lifecycle.ViewModelStoreOwner

class ArticleFragmentOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
