/*
 * Sets up dependency injection for DraftsActivity. A listener added in the constructor injects the
 * activity once its context is available, using the component manager that componentManager()
 * creates lazily and then reuses. The same manager supplies the saved-state holder that onCreate
 * prepares and onDestroy clears.
 */
package com.oplus.community.profile.ui;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.BaseActivity;
import com.dalreren.perftest.DraftsActivityComponent;

/**
 * The cast in inject() assumes every concrete subclass is DraftsActivity. The package-private
 * constructor limits subclasses to this package.
 */
public abstract class DraftsBaseActivity extends BaseActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so a thread that skips the lock still sees a fully set manager; the second null
     * test inside the lock stops two threads from each creating one.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    /**
     * Set before injecting, so a later call of inject(), from the listener or a subclass, does
     * nothing.
     */
    private boolean injected = false;

    DraftsBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Context-available listeners run while the activity is being created, so fields are
        // injected before a subclass uses them after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                DraftsBaseActivity.this.inject();
            }
        });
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
        // View models the component knows are built through it; any other view model falls back to
        // the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DraftsActivityComponent) generatedComponent()).injectDraftsActivity((DraftsActivity) UnsafeCasts.unsafeCast(this));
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
        // The holder is copied to a local so the null check and the clear act on the same value;
        // it is null if onCreate never reached initSavedStateHandleHolder.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // An invalid holder is given this activity's default view-model creation extras, from
        // which saved-state handles are made.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
