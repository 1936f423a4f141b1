/*
 * Resolves the CreationExtras for a view model. A supplied producer is used when there is one;
 * otherwise the lazy owner's default extras are used.
 */
package com.dalreren.perftest

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ArticleExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * The owner lazy is read only when extrasProducer is null, so a producer spares creating the
     * owner.
     */
    override fun invoke(): CreationExtras {
        // If the owner is a HasDefaultViewModelProviderFactory,
        // pass its default creation extras
        return extrasProducer?.invoke() ?: ownerLazy.value
            .let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // Owners without a default factory get no extras.
                    CreationExtras.Empty
                }
            }
    }
}
