/*
 * Gives an abstract fragment base its Hilt wiring. On attach it builds a ContextWrapper around the
 * host context once, then inject() takes the component of a lazily created
 * FragmentComponentManager and injects this instance as a SettingsActivity.SettingsFragment.
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater with a wrapped
 * context. Repeated attaches reuse the wrapper and skip injection, and the Activity overload
 * rejects attaching to a second activity.
 */
package com.oplus.community.profile.ui;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.FragmentBase;

public abstract class BaseSettingsFragment extends FragmentBase implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManagerInstance;
    /**
     * Stays null until the first attach or getContext call builds it, and is then kept for the
     * fragment's lifetime.
     */
    private ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * Captured together with the wrapper. When true, getContext keeps returning the wrapper after
     * the host context is gone.
     */
    private boolean usesParentContext = false;

    private void initializeComponentContext() {
        // Only the first call builds the wrapper, so a later attach to the same host reuses it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked check avoids the lock after creation, and the
        // locked check stops concurrent callers from each building a manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null, so with usesParentContext false this
        // returns null. Otherwise the stored wrapper is returned.
        if (super.getContext() == null && !usesParentContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so the two onAttach paths inject only once. This object must
            // be a SettingsActivity.SettingsFragment, or the cast throws ClassCastException.
            injected = true;
            ((SettingsFragmentComponent) generatedComponent()).injectSettingsFragment((SettingsActivity.SettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clones the inflater with a wrapped context for this fragment, so views inflated through
        // it get that wrapped context.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException if a wrapper already exists for a different activity, such
        // as a fragment kept across a new host activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
