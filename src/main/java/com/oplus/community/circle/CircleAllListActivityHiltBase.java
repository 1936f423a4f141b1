/*
 * Injects dependencies into CircleAllListActivity, an activity hosting an AllCircleMainFragment,
 * through Hilt's ActivityComponentManager. The constructor adds a context-available listener that
 * runs inject(). onCreate sets up the SavedStateHandleHolder and onDestroy clears it. The
 * component manager is built lazily and shared by injection, the view-model factory and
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

import com.dalreren.perftest.AllCircleMainFragment;
import com.dalreren.perftest.BaseFragmentActivity;
import com.dalreren.perftest.CircleAllListActivityInjector;

public abstract class CircleAllListActivityHiltBase extends BaseFragmentActivity<AllCircleMainFragment> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    // Generated Component helper variables.
    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Set ahead of the injector call so repeated context callbacks, or a call made during
     * injection, inject only once.
     */
    private boolean injected = false;

    CircleAllListActivityHiltBase() {
        // Adding the listener at construction guarantees it is registered before the activity's
        // context is available.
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
        // An invalid holder is given the activity's default creation extras, which later serve as
        // the source for a SavedStateHandle.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: after the volatile field is set, callers skip the lock; the
        // inner null check stops a second manager being created by a racing thread.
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
        // The wrapping factory builds Hilt-managed view models and defers every other one to the
        // inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this object is a CircleAllListActivity; the package-private
            // constructor confines subclasses to this package.
            injected = true;
            ((CircleAllListActivityInjector) generatedComponent()).injectCircleAllListActivity(
                    ((CircleAllListActivity) UnsafeCasts.unsafeCast(this)));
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
        // Null when onCreate stopped before initSavedStateHandleHolder, such as when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
