/*
 * Connects the activity to Dagger Hilt injection. The constructor registers a context-available
 * listener whose callback calls inject(), which injects the ChatActivity subclass through
 * ChatActivityInjector once. One lazily built ActivityComponentManager backs injection,
 * generatedComponent() and the saved-state handle holder. onCreate fetches that holder and gives
 * it default ViewModel creation extras, and onDestroy clears it.
 */
package com.oplus.community.social.activity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.BaseBindingFragment;
import com.dalreren.perftest.BaseFragmentActivity;
import com.dalreren.perftest.ChatActivityInjector;

public abstract class ChatActivityBase extends BaseFragmentActivity<BaseBindingFragment<?>> implements GeneratedComponentManagerHolder {
    private final Object lock = new Object();
    /**
     * Volatile so the double-checked locking in componentManager() never hands another thread a
     * partly published manager.
     */
    private volatile ActivityComponentManager componentHolder;
    private SavedStateHandleHolder savedStateHandleHolder;

    // Injects once the activity has a context available.
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentHolder == null) {
            synchronized (lock) {
                // Checked again under the lock so two threads that both pass the first check still
                // create only one manager.
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    /**
     * Runs at most once, inside the lock, so an override decides the manager that every later call
     * shares.
     */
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
        if (!injected) {
            // The flag is set before injecting so a repeated context callback cannot inject a
            // second time.
            injected = true;
            ((ChatActivityInjector) generatedComponent()).injectChatActivity((ChatActivity) UnsafeCasts.unsafeCast(this));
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
        if (savedStateHandleHolder != null) {
            // The holder is only assigned in onCreate, so it can still be null here.
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; inject() casts the instance
     * to ChatActivity.
     */
    ChatActivityBase() {
        _initHiltInternal();
    }
}
