/*
 * Injects dependencies into CircleJoinedAllListActivity, an activity hosting a
 * CircleJoinedAllListFragment, through Hilt's ActivityComponentManager. A context-available
 * listener registered in the constructor calls inject(). onCreate then prepares the
 * SavedStateHandleHolder, and onDestroy clears it. The lazily created manager is shared by
 * injection, view-model creation and saved-state setup.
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

import com.dalreren.perftest.BaseFragmentActivity;
import com.dalreren.perftest.CircleJoinedAllListFragment;
import com.dalreren.perftest.CircleJoinedAllListActivityInjector;

public abstract class CircleJoinedAllListActivityHiltBase extends BaseFragmentActivity<CircleJoinedAllListFragment> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    // Generated Component helper variables.
    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Turned on before the injector runs, so another context callback or a nested call cannot
     * inject a second time.
     */
    private boolean injected = false;

    CircleJoinedAllListActivityHiltBase() {
        // Registering during construction ensures the listener is present before the activity's
        // context arrives.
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
        // If the holder is invalid, it receives the activity's default creation extras, from which
        // a SavedStateHandle can then be supplied.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // The volatile field lets callers skip the lock once the manager exists; rechecking inside
        // the lock prevents two threads from each creating one.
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
        // View models Hilt knows are created by the wrapping factory; the rest go through the
        // inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this is a CircleJoinedAllListActivity; the package-private
            // constructor limits subclasses to this package.
            injected = true;
            ((CircleJoinedAllListActivityInjector) generatedComponent()).injectCircleJoinedAllListActivity(
                    ((CircleJoinedAllListActivity) UnsafeCasts.unsafeCast(this)));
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
        // Stays null if onCreate never reached initSavedStateHandleHolder, for instance when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
