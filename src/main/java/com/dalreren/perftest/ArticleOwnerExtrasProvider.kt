/*
 * Supplies CreationExtras for a view model. An explicit producer takes priority; without one, the
 * lazy owner is resolved and its default extras are used.
 */
package com.dalreren.perftest

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ArticleOwnerExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * The producer returns non-null extras, so the owner branch runs only when no producer was
     * passed.
     */
    override fun invoke(): CreationExtras {
        // If the owner is a HasDefaultViewModelProviderFactory,
        // pass its default creation extras
        return extrasProducer?.invoke() ?: ownerLazy.value
            .let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // A plain owner with no default factory yields empty extras.
                    CreationExtras.Empty
                }
            }
    }
}
