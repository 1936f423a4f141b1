/*
 * Hilt base for the site-selection activity, which extends BaseFragmentActivity typed to
 * SiteSelectionFragment. It builds the activity's Dagger component on first use and injects the
 * SiteSelectionActivity subclass from the context-available callback. A SavedStateHandleHolder is
 * taken from the component manager in onCreate and cleared in onDestroy. ViewModels come from
 * Hilt's activity factory wrapped around the default one.
 */
package com.oplus.community.screens;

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
import com.dalreren.perftest.SiteSelectionActivityInjector;
import com.dalreren.perftest.SiteSelectionFragment;

public abstract class SiteSelectionActivityHiltBase extends BaseFragmentActivity<SiteSelectionFragment> implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock on the fast path, so it must stay volatile for the double-checked
     * locking in componentManager.
     */
    private volatile ActivityComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    SiteSelectionActivityHiltBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered at construction so injection runs when the context arrives; the injected flag
        // in inject() makes it happen once.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                SiteSelectionActivityHiltBase.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // If the holder reports itself invalid, it is filled with the default ViewModel creation
        // extras before use.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    protected ActivityComponentManager createComponentManager() {
        // Creation hook; componentManager caches its result, so it runs at most once per instance.
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the superclass factory as the fallback that Hilt's activity factory delegates to.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the injector call, so repeated callbacks do nothing. The cast requires a
            // SiteSelectionActivity, otherwise it throws ClassCastException.
            this.injected = true;
            ((SiteSelectionActivityInjector) generatedComponent()).injectSiteSelectionActivity((SiteSelectionActivity) UnsafeCasts.unsafeCast(this));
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
        SavedStateHandleHolder uccVar = this.savedStateHandleHolder;
        if (uccVar != null) {
            uccVar.clear();
        }
    }
}
