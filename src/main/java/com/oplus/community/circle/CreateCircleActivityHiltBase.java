/*
 * Injects dependencies into CreateCircleActivity through Hilt's ActivityComponentManager. A
 * listener registered in the constructor calls inject() once the activity has a context. onCreate
 * prepares the SavedStateHandleHolder and onDestroy clears it. The component manager is built
 * lazily and shared by injection, view-model creation and saved-state setup.
 */
package com.oplus.community.circle;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.BaseCompatActivity;
import com.dalreren.perftest.CreateCircleActivityInjector;

public abstract class CreateCircleActivityHiltBase extends BaseCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Turned on before the injector runs, so repeated context callbacks or re-entrant calls inject
     * only once.
     */
    private boolean injected = false;

    CreateCircleActivityHiltBase() {
        // Adding the listener at construction ensures it exists before the activity's context
        // becomes available.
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
        // If the holder is invalid, it is given the activity's default creation extras so a
        // SavedStateHandle can be built from them.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // The volatile field plus a recheck under the lock ensure that only one manager is ever
        // created, even with concurrent callers.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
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
        // Hilt view models are built by the wrapper; others fall back to the inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this is a CreateCircleActivity; the package-private
            // constructor keeps subclasses within this package.
            injected = true;
            ((CreateCircleActivityInjector) generatedComponent()).injectCreateCircleActivity(
                    ((CreateCircleActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if onCreate stopped before initSavedStateHandleHolder, such as when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
