/*
 * Injects the fragment into its component exactly once, as a
 * MentionMembersActivity.SearchStatusFragment through MentionMembersInjector, so the concrete
 * subclass must be that fragment. The component manager is made once behind a double-checked lock.
 * The context wrapper is made on the first attach or getContext and never replaced. Both onAttach
 * overloads run the same wrap-then-inject steps, and the activity overload first confirms that the
 * activity has not changed since the wrapper was made.
 */
package com.oplus.community.circle;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.BaseSearchMembersFragment;
import com.dalreren.perftest.DiffItem;
import com.dalreren.perftest.BaseMembersViewModel;

/**
 * Fragment base for search-status fragments. It lazily builds its own FragmentComponentManager, wraps its
 * context and inflater, and injects itself once on attach.
 */
public abstract class HiltGenericFragmentBase<T extends BaseMembersViewModel<D>, D extends DiffItem> extends BaseSearchMembersFragment<T, D> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Captured once, from the context fix flag, when the wrapper is made. It decides whether
     * getContext may return the wrapper while the superclass context is null.
     */
    private boolean hasParentContext;
    /**
     * volatile so the first, unlocked read in componentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager generatedComponentManager;
    private final Object componentLock;
    private boolean injected;

    public HiltGenericFragmentBase() {
        super();

        this.hasParentContext = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        // The wrapper is made once and kept, so later contexts passed to onAttach do not replace
        // it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock because another thread may have created the
                // manager between the outer check and acquiring the lock.
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.generatedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no superclass context and the flag unset, this returns null. Once the flag is set,
        // a detached fragment still gets its earlier wrapper.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        // Also covers a getContext call that comes before any onAttach has built the wrapper.
        this.initializeComponentContext();
        return this.contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // Setting the flag first means neither a repeated attach nor a failed injection
            // triggers another injection.
            this.injected = true;
            ((MentionMembersInjector) this.generatedComponent()).inject((MentionMembersActivity.SearchStatusFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call builds a new wrapper around the superclass inflater. The cached contextWrapper
        // is not used here.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        boolean b = true;
        // Fails only when a wrapper already exists and the activity it resolves to is not this
        // one. A first attach has no wrapper, so it always passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            b = false;
        }
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // When both onAttach overloads run, this second pass leaves the existing wrapper and skips
        // injection.
        this.inject();
    }
}
