/*
 * Provides dependency injection for SearchActivity through Hilt. The constructor registers a
 * context-available listener that calls inject, which obtains SearchActivityInjector from the
 * activity component and passes this activity to injectSearchActivity. The component manager is
 * created lazily, once, and backs both generatedComponent and the saved-state holder. The default
 * view model factory is wrapped by Hilt's activity factory. onCreate fetches the saved-state
 * holder after super.onCreate, and onDestroy clears it.
 */
package com.oplus.community.search;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.SearchActivityInjector;
import com.dalreren.perftest.BaseActivity;

public abstract class SearchActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Double-checked locking: volatile makes a manager written under componentLock visible to
     * other threads, so at most one instance is created.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Guards inject, so a repeated context-available callback does not inject a second time.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    SearchActivityBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // The extras are passed only when isInvalid() reports true.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Precondition: this object must be a SearchActivity, because it is cast to one before
        // injection.
        if (!injected) {
            injected = true;
            ((SearchActivityInjector) generatedComponent()).injectSearchActivity((SearchActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is only assigned here, so savedStateHandleHolder stays null if this step
        // never runs. That is why onDestroy checks for null before clearing it.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
