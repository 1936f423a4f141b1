package com.oplus.community.circle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.BaseSearchMembersFragment;
import com.dalreren.perftest.Casts;
import com.dalreren.perftest.Checks;
import com.dalreren.perftest.DiffItem;
import com.dalreren.perftest.FragmentContextFix;
import com.dalreren.perftest.FragmentInjectionManager;
import com.dalreren.perftest.GeneratedComponentHolder;
import com.dalreren.perftest.ViewModel2;
import com.dalreren.perftest.ViewModelFactories;

/**
 * Subclasses must be ManageMembersActivity.SearchMembersFragment, since inject casts this to that
 * type.
 */
public abstract class ManageMembersFragmentHiltBase<T extends ViewModel2<D>, D extends DiffItem> extends BaseSearchMembersFragment<T, D> implements GeneratedComponentHolder {
    private ContextWrapper contextWrapper;

    // Generated Component helper variables.
    private volatile FragmentInjectionManager componentManagerCache;

    /**
     * Taken from FragmentContextFix.isDisabled; when true, getContext returns the wrapper even
     * while detached.
     */
    private boolean componentContextReady = false;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private void initializeComponentContext() {
        // Wraps only once; later calls keep the first wrapper even if the host changes.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentInjectionManager.wrapContext(super.getContext(), this);
            this.componentContextReady = FragmentContextFix.isDisabled(super.getContext());
        }
    }

    public final FragmentInjectionManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected FragmentInjectionManager createComponentManager() {
        return new FragmentInjectionManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless componentContextReady was set by an earlier wrap.
        if (super.getContext() == null && !this.componentContextReady) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Both onAttach overloads can run for one attach, so a repeat must do nothing.
            injected = true;
            ((ManageMembersInjector) generatedComponent()).inject(
                    ((ManageMembersActivity.SearchMembersFragment) Casts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach must reach the same activity as the existing wrapper; a retained
        // fragment re-attaching to a new activity fails here.
        Checks.checkState(contextWrapper == null || FragmentInjectionManager.findActivity(contextWrapper) == activity,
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
        // Cloned so views inflated by this fragment use the context from wrapInflaterContext, not
        // the host's.
        return layoutInflater.cloneInContext(FragmentInjectionManager.wrapInflaterContext(layoutInflater, this));
    }
}
