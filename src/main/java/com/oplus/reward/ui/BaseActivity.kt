package com.oplus.reward.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.service

/**
 * The generated base of [PointsMallActivity]: its view models come from the app graph's factory.
 */
abstract class BaseActivity : AppCompatActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppComponent.instance.service.viewModelFactory(super.defaultViewModelProviderFactory)
}
