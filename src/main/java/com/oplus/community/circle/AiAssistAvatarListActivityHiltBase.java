/*
 * Injects dependencies into AiAssistAvatarListActivity through Hilt's ActivityComponentManager.
 * The constructor registers a context-available listener that calls inject(). onCreate then
 * prepares the SavedStateHandleHolder, and onDestroy clears it. The manager is created lazily and
 * is shared by injection, view-model creation and saved-state setup.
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

import com.dalreren.perftest.AiAssistAvatarListActivityInjector;
import com.dalreren.perftest.BaseCompatActivity;

public abstract class AiAssistAvatarListActivityHiltBase extends BaseCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    // Generated Component helper variables.
    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Set before the injector runs, so a repeated callback or a re-entrant call injects only once.
     */
    private boolean injected = false;

    AiAssistAvatarListActivityHiltBase() {
        // Registered in the constructor so the listener is in place before the activity receives
        // its context.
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
        // An invalid holder gets the activity's default creation extras, from which a
        // SavedStateHandle can then be provided.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // inner check keeps two threads from each creating a manager.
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
        // View models Hilt manages come from the wrapping factory; all others fall back to the
        // inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this instance is an AiAssistAvatarListActivity; the
            // package-private constructor keeps subclasses inside this package.
            injected = true;
            ((AiAssistAvatarListActivityInjector) generatedComponent()).injectAiAssistAvatarListActivity(
                    ((AiAssistAvatarListActivity) UnsafeCasts.unsafeCast(this)));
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
        // Null if onCreate never reached initSavedStateHandleHolder, for example when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
