/*
 * The context wrapper is created on the first attach or getContext call and kept for the
 * fragment's life. The component manager is created once under a lock and serves both
 * generatedComponent and the one-time inject. Either onAttach overload builds the wrapper and then
 * injects. The activity overload first checks that any wrapper made earlier belongs to the same
 * activity. The view model factory is wrapped by DefaultViewModelFactories.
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
 * Fragment base that owns a lazily built FragmentComponentManager and injects itself once on attach. Its
 * context and layout inflater are wrapped through FragmentComponentManager.
 */
public abstract class HiltFragmentBase<T extends BaseMembersViewModel<D>, D> extends BaseStaticMembersFragment<T, D> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Read by getContext. When true, getContext keeps returning the wrapper even after the
     * superclass context has become null.
     */
    private boolean hasParentContext;
    /**
     * volatile so that the unlocked first check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager generatedComponentManager;
    private final Object componentLock;
    private boolean injected;

    public HiltFragmentBase() {
        super();

        this.hasParentContext = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper, so it stays bound to the context present at that
        // moment. Later calls change nothing, and the flag below is read only once.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                // The second null check under the lock stops two racing callers from each creating
                // a manager.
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
        // Returns null when detached, unless the context fix flag was disabled. For example, after
        // detach with the flag disabled, the wrapper from the first attach is still returned.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        // Builds the wrapper on demand if getContext runs before either onAttach.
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
            // The flag is set before injecting, so a second onAttach, or an injection that throws,
            // does not inject again.
            this.injected = true;
            ((ManageMembersActivityInjector) this.generatedComponent()).inject((ManageMembersActivity.MembersFragment) UnsafeCasts.unsafeCast(this));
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
        // Wraps the superclass inflater fresh on each call rather than reusing the cached
        // contextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        boolean b = true;
        // A wrapper left from an earlier attach whose activity is not the new one fails the check.
        // The first attach, with no wrapper yet, always passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            b = false;
        }
        Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // If both onAttach overloads run for one attach, this second round creates nothing and
        // injects nothing.
        this.inject();
    }
}
