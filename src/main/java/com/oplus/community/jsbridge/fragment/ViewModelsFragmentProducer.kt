/*
 * A producer that always returns the fragment it was built with.
 */
package com.oplus.community.jsbridge.fragment

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke() = thisViewModels
}
