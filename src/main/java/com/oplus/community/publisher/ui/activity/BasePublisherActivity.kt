package com.oplus.community.publisher.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.BaseFragment
import com.dalreren.perftest.FragmentContainerActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the publisher's screens: one editor fragment ([getFragmentClass]) in the layout's
 * container, on the graph's activity component, so that the editors' view models come from the
 * graph's view-model factory (with the fragment's saved state).
 */
abstract class BasePublisherActivity : FragmentContainerActivity<BaseFragment<*>>(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
            if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }
}
