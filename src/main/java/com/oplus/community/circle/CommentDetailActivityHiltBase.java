/*
 * Injects dependencies into CommentDetailActivity, an activity hosting a CommentDetailFragment,
 * through Hilt's ActivityComponentManager. The constructor registers a context-available listener
 * that calls inject(). onCreate sets up the SavedStateHandleHolder, and onDestroy clears it. The
 * lazily created component manager is shared by injection, view-model creation and saved-state
 * setup.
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

import com.dalreren.perftest.BaseFragmentActivity;
import com.dalreren.perftest.CommentDetailFragment;
import com.dalreren.perftest.CommentDetailActivityInjector;

public abstract class CommentDetailActivityHiltBase extends BaseFragmentActivity<CommentDetailFragment> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private volatile ActivityComponentManager componentManagerCache;

    private final Object componentLock = new Object();

    /**
     * Flipped before injection starts, so a repeated callback or a nested call injects nothing
     * more.
     */
    private boolean injected = false;

    CommentDetailActivityHiltBase() {
        // The listener is added during construction, which places it before the activity's context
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
        // An invalid holder receives the activity's default creation extras, from which a
        // SavedStateHandle can later be provided.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read avoids the lock after the first creation, and
        // the inner null check stops two threads from both creating a manager.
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
        // View models Hilt manages come from the wrapping factory; any others use the inherited
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The cast below assumes this is a CommentDetailActivity; the package-private
            // constructor restricts subclasses to this package.
            injected = true;
            ((CommentDetailActivityInjector) generatedComponent()).injectCommentDetailActivity(
                    ((CommentDetailActivity) UnsafeCasts.unsafeCast(this)));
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
        // Null when onCreate never got to initSavedStateHandleHolder, for example when
        // super.onCreate threw.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
