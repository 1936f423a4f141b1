/*
 * Casts the producer's result to ViewModelStoreOwner; any other value throws ClassCastException.
 */
package com.oplus.community.jsbridge.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
