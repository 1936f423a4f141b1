/*
 * Injects dependencies into ManageMembersActivity.SearchMembersFragment through Hilt's
 * FragmentComponentManager. Each onAttach wraps the host context, if not done yet, and calls
 * inject(). getContext and onGetLayoutInflater hand out contexts wrapped for this fragment, so
 * lookups through them reach its component. The component manager is created lazily under a lock.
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

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.BaseSearchMembersFragment;
import com.dalreren.perftest.DiffItem;
import com.dalreren.perftest.BaseMembersViewModel;

public abstract class ManageMembersFragmentHiltBase<T extends BaseMembersViewModel<D>, D extends DiffItem> extends BaseSearchMembersFragment<T, D> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    // Generated Component helper variables.
    private volatile FragmentComponentManager componentManagerCache;

    /**
     * True when the get-context fix flag is disabled; in that case getContext keeps returning the
     * wrapper even after detach.
     */
    private boolean componentContextReady = false;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private void initializeComponentContext() {
        // The wrapper is built only once; a later attach reuses it, and onAttach(Activity) checks
        // that it still belongs to the new activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field creates at most one manager, even when
        // threads race.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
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
        // Example: after detach, super.getContext() is null. With componentContextReady false this
        // returns null; with it true it returns the wrapper kept from attach.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models Hilt knows are built by the wrapping factory; the rest use the inherited
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Both onAttach overloads call inject(), and setting the flag first lets only the
            // earliest call inject; the cast below assumes this is a
            // ManageMembersActivity.SearchMembersFragment.
            injected = true;
            ((ManageMembersInjector) generatedComponent()).inject(
                    ((ManageMembersActivity.SearchMembersFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when a wrapper left from an earlier attach belongs to a
        // different activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained."
        );
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context wrapped for this fragment rather than the inflater's
        // bare context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
