/*
 * Extends LifecycleOwner with a SavedStateRegistry property.
 */
package com.dalreren.perftest

import androidx.savedstate.SavedStateRegistry
import androidx.lifecycle.LifecycleOwner

interface SavedStateRegistryOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
