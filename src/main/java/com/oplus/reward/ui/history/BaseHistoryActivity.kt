package com.oplus.reward.ui.history

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.service

/**
 * The generated base of [PointsHistoryActivity]: its view models come from the app graph's factory.
 */
abstract class BaseHistoryActivity : AppCompatActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppComponent.instance.service.viewModelFactory(super.defaultViewModelProviderFactory)
}
