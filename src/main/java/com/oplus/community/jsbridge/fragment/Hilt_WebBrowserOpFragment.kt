package com.oplus.community.jsbridge.fragment

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.BaseBindingFragment
import com.dalreren.perftest.service

/**
 * The generated base of [WebBrowserOpFragment]: a binding fragment whose view models come from the
 * app graph's factory.
 */
abstract class Hilt_WebBrowserOpFragment<VB : ViewDataBinding> : BaseBindingFragment<VB>() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppComponent.instance.service.viewModelFactory(super.defaultViewModelProviderFactory)
}
