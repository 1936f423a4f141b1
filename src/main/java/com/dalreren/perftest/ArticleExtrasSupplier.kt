/*
 * Picks the CreationExtras for a view model. The producer is used when one is given; otherwise the
 * lazily resolved owner supplies its default extras.
 */
package com.dalreren.perftest

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ArticleExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * The elvis operator falls through only when extrasProducer itself is null, because the
     * producer's result is non-null.
     */
    override fun invoke(): CreationExtras {
        // If the owner is a HasDefaultViewModelProviderFactory,
        // pass its default creation extras
        return extrasProducer?.invoke() ?: ownerLazy.value
            .let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // Owners that lack a default factory contribute nothing.
                    CreationExtras.Empty
                }
            }
    }
}
