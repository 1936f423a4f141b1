package com.dalreren.perftest;

import com.oplus.community.App;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application-wide component: it injects the application and builds the retained components
 * the activities' component managers ask for.
 */
public abstract class AppSingletonComponent implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, ViewModelFactoryEntryPoint {

    public abstract void injectApp(App app);

    /**
     * The community user's repository (login, logout, the cached user).
     */
    public abstract UserRepository userRepository();
}
