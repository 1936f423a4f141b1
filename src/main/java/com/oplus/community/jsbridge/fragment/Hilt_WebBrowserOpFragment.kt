package com.oplus.community.jsbridge.fragment

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BaseBindingFragment
import com.dalreren.perftest.DefaultAccountDeactivationRepository
import com.dalreren.perftest.service

/**
 * The generated base of [WebBrowserOpFragment]: a binding fragment whose view models come from the
 * app graph's factory and whose injected fields are set when it attaches.
 */
abstract class Hilt_WebBrowserOpFragment<VB : ViewDataBinding> : BaseBindingFragment<VB>() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppComponent.instance.service.viewModelFactory(super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as? WebBrowserOpFragment)?.accountDeactivationRepository = DefaultAccountDeactivationRepository()
    }
}
