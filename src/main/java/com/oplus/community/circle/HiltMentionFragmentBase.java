/*
 * Injects the fragment into its component once, treating the component as
 * MentionMembersActivityInjector and this fragment as MentionMembersActivity.MemberListFragment,
 * so the subclass must be that type. A component manager is created at most once through
 * double-checked locking. The context wrapper, made on the first attach or getContext, stays fixed
 * afterwards. Each onAttach overload wraps the context and then injects, and the activity overload
 * first rejects an attach to an activity other than the one the wrapper found.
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

import com.dalreren.perftest.BaseStaticMembersFragment;
import com.dalreren.perftest.BaseMembersViewModel;

/**
 * Fragment base for member-list fragments. It owns a lazily created FragmentComponentManager, wraps
 * context and inflater, and injects itself once when attached.
 */
public abstract class HiltMentionFragmentBase<T extends BaseMembersViewModel<D>, D> extends BaseStaticMembersFragment<T, D> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper from the context fix flag. It lets getContext return the
     * wrapper after the superclass context is gone.
     */
    private boolean hasParentContext;
    /**
     * volatile, which the unlocked outer check in componentManager relies on to see a fully
     * constructed manager.
     */
    private volatile FragmentComponentManager generatedComponentManager;
    private final Object componentLock;
    private boolean injected;

    public HiltMentionFragmentBase() {
        super();

        this.hasParentContext = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        // Only the first call creates the wrapper, and it stays bound to the context seen then.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                // The repeat check inside the lock keeps a racing thread from creating a second
                // manager.
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = this.createComponentManager();
                }
            }
        }
        // A single volatile read into a local. The result is the same as returning the field
        // directly.
        final FragmentComponentManager generatedComponentManager = this.generatedComponentManager;
        return generatedComponentManager;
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
        // Null when there is no superclass context and the flag is unset. If the flag was set, the
        // stored wrapper is returned even while detached.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        // Creates the wrapper here if getContext is called before any onAttach.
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
            // Marked before injecting, so a later onAttach, or a retry after an exception, does
            // not inject a second time.
            this.injected = true;
            ((MentionMembersActivityInjector) this.generatedComponent()).inject((MentionMembersActivity.MemberListFragment) UnsafeCasts.unsafeCast(this));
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
        // A new wrapper is built around the superclass inflater on every call, separate from
        // contextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        boolean b = true;
        // The check fails only if an earlier wrapper resolves to a different activity. The first
        // attach always passes because no wrapper exists yet.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            b = false;
        }
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // If both onAttach overloads fire for one attach, this repeat run adds no wrapper and no
        // injection.
        this.inject();
    }
}
