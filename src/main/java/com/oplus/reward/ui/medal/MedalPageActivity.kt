package com.oplus.reward.ui.medal

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.service

/**
 * The generated base of [MedalListActivity]: its view models come from the app graph's factory.
 */
abstract class MedalPageActivity : AppCompatActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppComponent.instance.service.viewModelFactory(super.defaultViewModelProviderFactory)
}
