/*
 * Undoes LazyLayout's prefetch setup when its effect leaves composition: it cancels any prefetcher
 * and clears the observed layout.
 */
package com.dalreren.perftest

class LazyLayoutDisposer(
    private val prefetchState: LazyLayoutPrefetchState
) : DisposableEffectResult {
    override fun dispose() {
        prefetchState.prefetcher?.cancel()
        prefetchState.observeLayout(null)
    }
}
