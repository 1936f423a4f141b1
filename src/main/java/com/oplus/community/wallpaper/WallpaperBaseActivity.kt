package com.oplus.community.wallpaper

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.BaseDataBindingActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The generated base of [WallpaperDesignActivity], and through [WallpaperHomeBaseActivity] and
 * [WallpaperResultBaseActivity] of the other wallpaper screens: a data-binding screen that shows
 * one fragment in its container. It holds the activity's part of the graph, so the view models of
 * the fragments it shows come from the graph's factory.
 */
abstract class WallpaperBaseActivity : BaseDataBindingActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun beforeInitView() {
    }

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
