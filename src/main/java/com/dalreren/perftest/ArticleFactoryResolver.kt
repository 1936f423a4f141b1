/*
 * Resolves a ViewModelProvider.Factory. It prefers the lazy owner's default factory and falls back
 * to the fragment's default factory when the owner has none.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ArticleFactoryResolver(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This is the first point where the owner lazy is resolved.
        val delegate = ownerLazy.value
        return (delegate as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
