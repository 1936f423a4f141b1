package com.dalreren.perftest;

import androidx.lifecycle.ViewModelProvider;

/**
 * The graph's view-model factory for screens without a Hilt base: view models the graph makes
 * come from it, any other from the delegate.
 */
public interface ViewModelFactoryEntryPoint {
    ViewModelProvider.Factory viewModelFactory(ViewModelProvider.Factory delegate);
}
