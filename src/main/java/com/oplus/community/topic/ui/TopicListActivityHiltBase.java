/*
 * Sets up Hilt dependency injection for TopicListActivity. The constructor registers a
 * context-available listener, which calls inject once during super.onCreate. The injection uses a
 * component taken from a single ActivityComponentManager, created lazily under a lock. onCreate
 * then links the saved-state holder, onDestroy clears it, and the default ViewModel factory is
 * wrapped by Hilt's activity factory.
 */
package com.oplus.community.topic.ui;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.TopicListActivityInjector;
import com.dalreren.perftest.BaseListActivity;

public abstract class TopicListActivityHiltBase extends BaseListActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    /**
     * Volatile together with componentLock gives double-checked locking, so a single manager
     * instance is shared.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    TopicListActivityHiltBase() {
        // Registering in the constructor makes injection happen as soon as the context becomes
        // available, during onCreate.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                TopicListActivityHiltBase.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // When the holder is invalid, it is given the default ViewModel creation extras so that
        // saved state can be provided to ViewModels.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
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
        if (!this.injected) {
            // Marked before the injector call, so the listener and any override calling inject
            // cannot inject twice.
            this.injected = true;
            ((TopicListActivityInjector) generatedComponent()).injectTopicListActivity((TopicListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when onCreate did not reach initSavedStateHandleHolder, so clear is
        // skipped.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
