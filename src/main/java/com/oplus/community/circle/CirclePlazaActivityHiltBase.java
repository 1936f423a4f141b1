/*
 * Injects dependencies into CirclePlazaActivity, a fragment-navigating activity generic over its
 * fragment type, through Hilt's ActivityComponentManager. The constructor registers a listener
 * that calls inject() once a context is available. onCreate readies the SavedStateHandleHolder and
 * onDestroy clears it. One lazily built manager backs injection, view-model creation and
 * saved-state setup.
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

import com.dalreren.perftest.BaseFragmentNavigateActivity;
import com.dalreren.perftest.CirclePlazaActivityInjector;

public abstract class CirclePlazaActivityHiltBase<F extends androidx.fragment.app.Fragment> extends BaseFragmentNavigateActivity<F> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Set before injecting, so a repeated callback or a re-entrant call makes no second injection.
     */
    private boolean injected = false;

    CirclePlazaActivityHiltBase() {
        // Because the listener is added during construction, it is registered before the activity
        // gets its context.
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
        // An invalid holder is given the activity's default creation extras, so a SavedStateHandle
        // can be built from them.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field creates at most one manager, even when
        // threads race.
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
        // Hilt-managed view models are created by the wrapper, and every other view model falls
        // back to the inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this is a CirclePlazaActivity; only classes in this package
            // can call the package-private constructor.
            injected = true;
            ((CirclePlazaActivityInjector) generatedComponent()).injectCirclePlazaActivity(
                    ((CirclePlazaActivity) UnsafeCasts.unsafeCast(this)));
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
        // Null if onCreate did not reach initSavedStateHandleHolder, for example when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
