/*
 * Injects dependencies into CircleRequestActivity, a fragment-navigating activity generic over its
 * fragment type, through Hilt's ActivityComponentManager. A context-available listener added in
 * the constructor runs inject(). onCreate prepares the SavedStateHandleHolder and onDestroy clears
 * it. The component manager is created lazily and shared by injection, the view-model factory and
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
import com.dalreren.perftest.CircleRequestActivityInjector;

public abstract class CircleRequestActivityHiltBase<F extends androidx.fragment.app.Fragment> extends BaseFragmentNavigateActivity<F> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Set ahead of the injector call so that further context callbacks, or calls made during
     * injection, do nothing.
     */
    private boolean injected = false;

    CircleRequestActivityHiltBase() {
        // Registered in the constructor, so the listener is already present when the activity's
        // context becomes available.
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
        // When the holder reports invalid, it takes the activity's default creation extras as the
        // source for a SavedStateHandle.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Once the volatile field is set, callers skip the lock; the second check inside it stops
        // racing threads from each creating a manager.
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
        // The wrapping factory builds view models Hilt manages and hands the rest to the inherited
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this is a CircleRequestActivity; the package-private
            // constructor keeps subclasses in this package.
            injected = true;
            ((CircleRequestActivityInjector) generatedComponent()).injectCircleRequestActivity(
                    ((CircleRequestActivity) UnsafeCasts.unsafeCast(this)));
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
        // The holder is null when onCreate stopped before initSavedStateHandleHolder, such as when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
