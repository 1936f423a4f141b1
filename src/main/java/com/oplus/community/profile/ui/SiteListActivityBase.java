/*
 * Hilt-style base for a SiteListFragment container activity that lazily builds one
 * ActivityComponentManager and injects the concrete SiteListActivity from it. The constructor
 * registers a context-available listener, so injection waits until a Context exists. onCreate
 * fetches the SavedStateHandleHolder from the same manager, and onDestroy clears it, tying it to
 * this activity's lifecycle.
 */
package com.oplus.community.profile.ui;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.FragmentContainerActivity;
import com.dalreren.perftest.SiteListFragment;
import com.dalreren.perftest.SiteListComponent;

public abstract class SiteListActivityBase extends FragmentContainerActivity<SiteListFragment> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked locking in componentManager publishes a fully built
     * manager to every thread.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Makes inject a no-op after its first run, even if the context-available callback fires
     * again.
     */
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    SiteListActivityBase() {
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection cannot run in the constructor because no Context is attached yet, so it is
        // deferred to this callback.
        addOnContextAvailableListener(new OnContextAvailableListener() { // from class: com.oplus.community.profile.ui.SiteListActivityBase.1
            @Override // com.dalreren.perftest.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                SiteListActivityBase.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder;
        // An invalid holder gets this activity's default creation extras, so later
        // SavedStateHandle creation has the data it needs.
        if (savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // The first check avoids taking the lock once the manager exists; the second check, under
        // the lock, stops two racing threads from each creating one.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Override hook for supplying a different manager; componentManager calls it at most once per
     * activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    final public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt-aware view models can be built, with the default
        // factory as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so a re-entrant call during injection returns early
        // instead of injecting twice.
        this.injected = true;
        ((SiteListComponent) generatedComponent()).injectSiteListActivity((SiteListActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate so the activity is initialised before its creation extras are
        // read.
        initSavedStateHandleHolder();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The holder is still null if onCreate never reached initSavedStateHandleHolder, so clear
        // is skipped in that case.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
