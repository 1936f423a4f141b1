/*
 * Injects dependencies into ManageMembersActivity, a search activity generic over a members view
 * model and its DiffItem type, through Hilt's ActivityComponentManager. A context-available
 * listener added in the constructor calls inject(). onCreate sets up the SavedStateHandleHolder
 * and onDestroy clears it. The lazily created manager is shared by injection, view-model creation
 * and saved-state setup.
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

import com.dalreren.perftest.DiffItem;
import com.oplus.community.circle.ManageMembersActivityInjector;
import com.dalreren.perftest.BaseMembersViewModel;

public abstract class ManageMembersActivityHiltBase<T extends BaseMembersViewModel<D>, D extends DiffItem> extends BaseSearchActivity<T, D> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    // Generated Component helper variables.
    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Flipped ahead of the injector call, so another context callback or a re-entrant call does
     * not inject again.
     */
    private boolean injected = false;

    ManageMembersActivityHiltBase() {
        // Registering in the constructor puts the listener in place before the activity's context
        // is attached.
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
        // When the holder reports invalid, it receives the activity's default creation extras,
        // from which a SavedStateHandle can then be provided.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // The volatile field lets callers bypass the lock once a manager exists; the check inside
        // the lock prevents two threads from each creating one.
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
        // View models Hilt manages are built by the wrapping factory, and the rest by the
        // inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this is a ManageMembersActivity; the package-private
            // constructor confines subclasses to this package.
            injected = true;
            ((ManageMembersActivityInjector) generatedComponent()).injectManageMembersActivity(
                    ((ManageMembersActivity) UnsafeCasts.unsafeCast(this)));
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
        // The holder is null if onCreate did not reach initSavedStateHandleHolder, such as when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
