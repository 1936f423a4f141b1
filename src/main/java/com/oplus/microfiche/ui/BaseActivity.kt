package com.oplus.microfiche.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dalreren.perftest.GalleryViewModelFactory

/** Base of the gallery's screens: their view models take the app's context and saved state. */
internal abstract class BaseActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = GalleryViewModelFactory
}
