/*
 * Returns the host activity's view model store; calling it before the fragment attaches makes
 * requireActivity throw.
 */
package com.dalreren.perftest

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentActivityStoreProvider(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
