/*
 * Injects this activity exactly once, when its context becomes available, using a component
 * manager that is built lazily under a lock. The same manager also backs generatedComponent and
 * supplies the saved-state holder. onCreate fetches that holder after the superclass has run, and
 * onDestroy clears it. The default view model factory is wrapped, so view models can be resolved
 * from the component.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalreren.perftest.DiffItem;
import com.dalreren.perftest.MentionMembersActivityComponent;
import com.dalreren.perftest.BaseMembersViewModel;

public abstract class HiltComponentActivity<T extends BaseMembersViewModel<D>, D extends DiffItem> extends BaseSearchActivity<T, D> implements GeneratedComponentManagerHolder {
    /**
     * volatile, so a manager published by one thread is fully visible to other threads in the
     * unlocked first check of componentManager.
     */
    private volatile ActivityComponentManager generatedComponentManager;
    private final Object componentLock;
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected;

    /**
     * Package-private, so subclasses must be in this package. The listener is registered during
     * construction, so it is in place before any context is attached.
     */
    HiltComponentActivity() {
        super();

        this.componentLock = new Object();
        this.injected = false;

        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull final Context context) {
                // Goes through inject(), whose flag stops a repeated context callback from
                // injecting a second time.
                HiltComponentActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid. A valid holder is left
        // unchanged.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one manager.
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.generatedComponentManager;
    }

    /**
     * Subclasses may override this to supply another manager. componentManager calls it at most
     * once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the call, so inject is not retried even if the call throws.
            this.injected = true;
            ((MentionMembersActivityComponent) this.generatedComponent()).inject((MentionMembersActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate. The holder stored here is the one onDestroy later clears.
        this.initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never reached initSavedStateHandleHolder, for example if the
        // superclass onCreate threw.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
